// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

/** IM events the kit hands on: signature expired (Թ), a new message (ㆎ), disconnected (㬖). */
public abstract class u1884 {
    public void Թ() {}

    public void ㆎ(V2TIMMessage message) {}

    public void 㬖(int code, String desc) {}
}
