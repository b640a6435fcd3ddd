// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

/** Builds chat items: a text item to send (Ώ), and the item for a received IM message (ᠼ). */
public class u3b16 {
    public static final int MSG_TYPE_TEXT = 0;

    public static MessageInfo Ώ(String text) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        MessageInfo info = new MessageInfo();
        info.setMsgType(MSG_TYPE_TEXT);
        info.setSelf(true);
        info.setData(text);
        info.setTimMessage(message);
        return info;
    }

    /** Null for a message it cannot read: only text is read so far. */
    public static MessageInfo ᠼ(V2TIMMessage message) {
        if (message == null || message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) return null;
        MessageInfo info = new MessageInfo();
        info.setMsgType(MSG_TYPE_TEXT);
        info.setSelf(message.isSelf());
        info.setData(message.getTextElem().getText());
        info.setTimMessage(message);
        return info;
    }
}
