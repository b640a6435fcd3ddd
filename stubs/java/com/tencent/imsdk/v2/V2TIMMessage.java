// Stand-in for the IM SDK (com.tencent.imsdk.v2), whose served build needs its native library and
// Tencent's servers: only the members the app calls, kept in this process (see V2TIMManager).
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    private static long lastId;
    final String msgID;
    final int elemType;
    final V2TIMTextElem textElem;
    final V2TIMCustomElem customElem;
    String sender;
    /** The other side of the C2C conversation. */
    String userID;
    boolean self;
    boolean read;
    long timestamp;

    V2TIMMessage(V2TIMTextElem textElem, V2TIMCustomElem customElem) {
        synchronized (V2TIMMessage.class) {
            msgID = String.valueOf(++lastId);
        }
        this.textElem = textElem;
        this.customElem = customElem;
        elemType = textElem != null ? V2TIM_ELEM_TYPE_TEXT : V2TIM_ELEM_TYPE_CUSTOM;
    }

    public String getMsgID() { return msgID; }

    public int getElemType() { return elemType; }

    public V2TIMTextElem getTextElem() { return textElem; }

    public V2TIMCustomElem getCustomElem() { return customElem; }

    public String getSender() { return sender; }

    public String getUserID() { return userID; }

    public boolean isSelf() { return self; }

    public boolean isRead() { return read; }

    /** Seconds since the epoch. */
    public long getTimestamp() { return timestamp; }
}
