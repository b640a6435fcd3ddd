// Stand-in for the IM SDK (com.tencent.imsdk.v2), whose served build needs its native library and
// Tencent's servers: only the members the app calls, kept in this process (see V2TIMManager).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text), null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        return new V2TIMMessage(null, new V2TIMCustomElem(data, description, extension));
    }

    /** Sends a C2C message from the logged-in user to receiver; groups are not kept here. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // The priority, onlineUserOnly and offlinePushInfo arguments are ignored in this stub, and
        // onProgress is never called. In the real SDK, onlineUserOnly delivers only to receivers
        // who are online without storing the message, and offlinePushInfo sets up the offline
        // push.
        V2TIMManager m = V2TIMManager.getInstance();
        if (m.loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED || receiver == null || receiver.isEmpty()) {
            V2TIMManager.error(callback, m.loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED ? 6014 : 6017, "cannot send");
            return message.msgID;
        }
        message.sender = m.loginUser;
        message.self = true;
        message.read = true;
        m.add(receiver, message);
        m.handOn(receiver, message);
        V2TIMManager.value(callback, message);
        return message.msgID;
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager m = V2TIMManager.getInstance();
        V2TIMConversation c;
        synchronized (m) {
            c = m.conversations.get(userID);
            if (c != null) for (V2TIMMessage msg : c.messages) msg.read = true;
        }
        if (c != null) m.changed(c, false);
        V2TIMManager.done(callback, c == null ? 6013 : 0, "no such conversation");
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        V2TIMManager m = V2TIMManager.getInstance();
        synchronized (m) {
            for (V2TIMMessage msg : messages) {
                V2TIMConversation c = m.conversations.get(msg.userID);
                if (c != null) c.messages.remove(msg);
            }
        }
        V2TIMManager.done(callback, 0, null);
    }

    /** Up to count messages of the C2C conversation older than lastMsg (all when null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager m = V2TIMManager.getInstance();
        List<V2TIMMessage> out = new ArrayList<>();
        synchronized (m) {
            V2TIMConversation c = m.conversations.get(userID);
            if (c != null) {
                int end = lastMsg == null ? c.messages.size() : c.messages.indexOf(lastMsg);
                for (int i = end - 1; i >= 0 && out.size() < count; i--) out.add(c.messages.get(i));
            }
        }
        V2TIMManager.value(callback, out);
    }

}
