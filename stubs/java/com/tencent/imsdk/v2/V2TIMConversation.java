// Stand-in for the IM SDK (com.tencent.imsdk.v2), whose served build needs its native library and
// Tencent's servers: only the members the app calls, kept in this process (see V2TIMManager).
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    final String userID;
    final java.util.List<V2TIMMessage> messages = new java.util.ArrayList<>();
    String showName;
    String faceUrl;

    V2TIMConversation(String userID) {
        this.userID = userID;
        this.showName = userID;
    }

    public String getConversationID() { return "c2c_" + userID; }

    public int getType() { return V2TIM_C2C; }

    public String getUserID() { return userID; }

    public String getShowName() { return showName; }

    public String getFaceUrl() { return faceUrl; }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Messages received and not yet marked read. */
    public int getUnreadCount() {
        int n = 0;
        for (V2TIMMessage m : messages) if (!m.self && !m.read) n++;
        return n;
    }
}
