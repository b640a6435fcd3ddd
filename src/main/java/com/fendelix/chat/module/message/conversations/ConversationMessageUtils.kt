package com.fendelix.chat.module.message.conversations

import android.content.Context
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.model.chat.VPBProp
import com.fendelix.chat.data.model.user.User
import com.fendelix.chat.module.billing.vip.VipSubActivity
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage
import com.tencent.qcloud.tim.uikit.modules.chat.model.VideoCallStatusMessage
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

/**
 * Messages the call and chat screens send to an anchor over IM. Gift and call-status messages are
 * custom messages: their JSON (GiftMessage / VideoCallStatusMessage.toJson) is the data and their
 * kind ("gift" / "video_call_status") the description.
 */
object ConversationMessageUtils {

    const val DESC_GIFT = "gift"
    const val DESC_VIDEO_CALL_STATUS = "video_call_status"

    /**
     * Whether the user may send an in-call text: VIP users always may, others while their free
     * message balance lasts. Otherwise the VIP page opens on its free-message plan and the text is
     * not sent.
     */
    @JvmStatic
    fun canSendMessage(context: Context, message: String): Boolean {
        if (UserStatus.isVip2 || UserStatus.freeMsgsBalance2 > 0) {
            return true
        }
        VipSubActivity.launch(context, "free_message_dialog")
        return false
    }

    /**
     * Sends prop as a gift to userId. The callback gets the sent V2TIMMessage, or the error text
     * (a String) when sending failed.
     */
    @JvmStatic
    fun sendGift(userId: String?, userName: String?, prop: VPBProp, callback: ValueCallback<Any?>?) {
        val message = GiftMessage().apply {
            giftId = prop.id
            receiverId = userId
            sendTime = (System.currentTimeMillis() / 1000).toString()
            giftName = prop.title
            imageUrl = prop.iconUrl
            vpbProp = prop
            setUser(peer(userId, userName))
        }
        send(userId, message.toJson(), DESC_GIFT, callback)
    }

    /**
     * Tells userId how the call ended; status is the LiveManager.MessageStatus constant of the
     * same name as a VideoCallStatusMessage.NewStatus, and duration the formatted call length.
     * All callers send it as their own message (fromSelf true).
     */
    @JvmStatic
    fun sendVideoCallStatus(
        userId: String?, userName: String?, duration: String?, status: Enum<*>, fromSelf: Boolean
    ) {
        val message = VideoCallStatusMessage().apply {
            callStatus = VideoCallStatusMessage.NewStatus.valueOf(status.name).status
            this.duration = duration
            setUser(peer(userId, userName))
        }
        send(userId, message.toJson(), DESC_VIDEO_CALL_STATUS, null)
    }

    private fun peer(userId: String?, userName: String?) = User().apply {
        this.userId = userId
        this.userName = userName
    }

    private fun send(userId: String?, json: String, description: String, callback: ValueCallback<Any?>?) {
        val message = V2TIMManager.getMessageManager()
            .createCustomMessage(json.toByteArray(), description, null)
        V2TIMManager.getMessageManager().sendMessage(message, userId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
            false, null, object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {}

                override fun onSuccess(sent: V2TIMMessage?) {
                    // An open chat with userId lists the sent message at once, as it does its own.
                    val chat = C2CChatManagerKit.getInstance()
                    if (chat.currentChatInfo?.id == userId) MessageInfoUtil.TIMMessage2MessageInfo(sent)?.let { chat.mCurrentProvider?.addMessageInfo(it) }
                    callback?.onValue(sent)
                }

                override fun onError(code: Int, desc: String?) {
                    callback?.onValue(desc ?: code.toString())
                }
            })
    }
}
