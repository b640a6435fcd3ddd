// Stand-in for the IM SDK (com.tencent.imsdk.v2), whose served build needs its native library and
// Tencent's servers: only the members the app calls, kept in this process (see V2TIMManager).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMConversationManager {
    V2TIMConversationListener listener;

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    /** Pages the conversations, latest message first; nextSeq is the index of the next page. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager m = V2TIMManager.getInstance();
        if (m.loginStatus != V2TIMManager.V2TIM_STATUS_LOGINED) {
            V2TIMManager.error(callback, 6014, "not logged in");
            return;
        }
        List<V2TIMConversation> all;
        synchronized (m) {
            all = new ArrayList<>(m.conversations.values());
        }
        Collections.sort(all, (a, b) -> Long.compare(time(b), time(a)));
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + count, all.size());
        V2TIMManager.value(callback, new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size()));
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager m = V2TIMManager.getInstance();
        V2TIMConversation removed;
        synchronized (m) {
            removed = conversationID.startsWith("c2c_") ? m.conversations.remove(conversationID.substring(4)) : null;
        }
        V2TIMManager.done(callback, removed == null ? 6013 : 0, "no such conversation");
    }

    private static long time(V2TIMConversation c) {
        V2TIMMessage last = c.getLastMessage();
        return last == null ? 0 : last.timestamp;
    }
}
