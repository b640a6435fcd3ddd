// Stand-in for the IM SDK (com.tencent.imsdk.v2), whose served build needs its native library and
// Tencent's servers: only the members the app calls, kept in this process (see V2TIMManager).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    final byte[] data;
    final String description;
    final byte[] extension;

    V2TIMCustomElem(byte[] data, String description, byte[] extension) {
        this.data = data;
        this.description = description;
        this.extension = extension;
    }

    public byte[] getData() { return data; }

    public String getDescription() { return description; }

    public byte[] getExtension() { return extension; }
}
