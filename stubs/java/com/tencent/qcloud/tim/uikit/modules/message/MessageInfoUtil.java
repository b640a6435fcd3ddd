// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.ProductOrderMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoMessage;

import java.nio.charset.StandardCharsets;

/**
 * Builds chat items: a text item to send (buildTextMessage), and the item for a received IM message (TIMMessage2MessageInfo). A custom
 * message's description names its kind and its data is the kind's JSON: "gift" and
 * "video_call_status" as the app sends them, and the anchors' "video_virtual" (130), "ask_gift"
 * (135) and "ask_recharge" (136). 138 is the app's own ad row, never sent.
 */
public class MessageInfoUtil {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_VIDEO_VIRTUAL = 130;
    /** Gift and call-status rows: the app names no number for them, so this stand-in picks its own. */
    public static final int MSG_TYPE_GIFT = 131;
    public static final int MSG_TYPE_VIDEO_CALL_STATUS = 132;
    public static final int MSG_TYPE_ASK_GIFT = 135;
    public static final int MSG_TYPE_ASK_RECHARGE = 136;
    public static final int MSG_TYPE_NATIVE_AD = 138;

    public static MessageInfo buildTextMessage(String text) {
        return TIMMessage2MessageInfo(V2TIMManager.getMessageManager().createTextMessage(text), true);
    }

    /** Null for a message it cannot read: neither text nor a known custom kind. */
    public static MessageInfo TIMMessage2MessageInfo(V2TIMMessage message) {
        return message == null ? null : TIMMessage2MessageInfo(message, message.isSelf());
    }

    private static MessageInfo TIMMessage2MessageInfo(V2TIMMessage message, boolean self) {
        MessageInfo info = new MessageInfo();
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            info.setMsgType(MSG_TYPE_TEXT);
            info.setData(message.getTextElem().getText());
        } else {
            V2TIMCustomElem elem = message.getCustomElem();
            if (elem == null || elem.getDescription() == null || elem.getData() == null) return null;
            String json = new String(elem.getData(), StandardCharsets.UTF_8);
            switch (elem.getDescription()) {
                case "video_virtual": info.setMsgType(MSG_TYPE_VIDEO_VIRTUAL); info.setData(new VideoMessage(json)); break;
                case "gift": info.setMsgType(MSG_TYPE_GIFT); info.setData(new GiftMessage(json)); break;
                case "video_call_status": info.setMsgType(MSG_TYPE_VIDEO_CALL_STATUS); info.setData(new VideoCallStatusMessage(json)); break;
                case "ask_gift": info.setMsgType(MSG_TYPE_ASK_GIFT); info.setData(new GiftRequestMessage(json)); break;
                case "ask_recharge": info.setMsgType(MSG_TYPE_ASK_RECHARGE); info.setData(new ProductOrderMessage(json)); break;
                default: return null;
            }
        }
        info.setSelf(self);
        info.setTimMessage(message);
        return info;
    }
}
