// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

/** IM events the kit hands on: signature expired, a new message, disconnected. */
public abstract class IMEventListener {
    public void onUserSigExpired() {}

    public void onNewMessage(V2TIMMessage message) {}

    public void onDisconnected(int code, String desc) {}
}
