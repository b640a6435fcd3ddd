// Stand-in for the IM SDK (com.tencent.imsdk.v2), whose served build needs its native library and
// Tencent's servers: only the members the app calls, kept in this process (see V2TIMManager).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {
    final long businessID;
    final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }
}
