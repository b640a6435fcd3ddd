// Stand-in for the IM SDK (com.tencent.imsdk.v2), whose served build needs its native library and
// Tencent's servers: only the members the app calls, kept in this process (see V2TIMManager).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {
    final List<String> friends = new ArrayList<>();
    final List<String> blackList = new ArrayList<>();

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (V2TIMManager.getInstance()) {
            if (!friends.contains(application.userID)) friends.add(application.userID);
        }
        V2TIMManager.value(callback, new V2TIMFriendOperationResult(application.userID, 0));
    }

    /** Blocked users send nothing that reaches a conversation (see V2TIMManager.receive). */
    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        synchronized (V2TIMManager.getInstance()) {
            for (String id : userIDList) {
                if (!blackList.contains(id)) blackList.add(id);
                results.add(new V2TIMFriendOperationResult(id, 0));
            }
        }
        V2TIMManager.value(callback, results);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        synchronized (V2TIMManager.getInstance()) {
            for (String id : userIDList) {
                blackList.remove(id);
                results.add(new V2TIMFriendOperationResult(id, 0));
            }
        }
        V2TIMManager.value(callback, results);
    }
}
