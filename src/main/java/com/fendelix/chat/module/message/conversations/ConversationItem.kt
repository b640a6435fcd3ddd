package com.fendelix.chat.module.message.conversations

import android.view.View
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * One row of the message list: an IM conversation, or one of the fixed rows (custom service,
 * reward ad, native ad) that ConversationListFragment tells apart by conversationId.
 * status is the peer's online state (0 offline, 1 busy, 2 online); timestamp2 is in ms, and
 * Long.MAX_VALUE on the fixed rows, so the newest-first sort keeps them where the list put them.
 */
class ConversationItem(
    var conversationId: String,
    var type: Int,
    var userId: String = "",
    var showName: String? = null,
    var faceUrl: String? = null,
    var summary: String? = null,
    var timestamp2: Long = 0,
    var unreadCount: Int = 0,
    var status: Int = 0,
    var adView: View? = null
) {
    companion object {
        /** The custom-service row; onNotice puts the support chat's unread count on it. */
        const val TYPE_CUSTOM_SERVICE = -100
        const val TYPE_REWARD_AD = -101
        const val TYPE_NATIVE_AD = -102

        @JvmStatic
        fun fromConversation(conversation: V2TIMConversation): ConversationItem {
            val message = conversation.lastMessage
            return ConversationItem(
                conversation.conversationID ?: "", conversation.type,
                conversation.userID ?: "", conversation.showName, conversation.faceUrl,
                summaryOf(message), (message?.timestamp ?: 0L) * 1000, conversation.unreadCount
            )
        }

        @JvmStatic
        fun customService() = ConversationItem("CustomService", TYPE_CUSTOM_SERVICE, timestamp2 = Long.MAX_VALUE)

        @JvmStatic
        fun rewardAd() = ConversationItem("ConversationRewardAD", TYPE_REWARD_AD, timestamp2 = Long.MAX_VALUE)

        @JvmStatic
        fun forAdView(adView: View?) =
            ConversationItem("ConversationNativeAD", TYPE_NATIVE_AD, timestamp2 = Long.MAX_VALUE, adView = adView)

        /**
         * The last message as one line: its text, or its kind in brackets.
         */
        private fun summaryOf(message: V2TIMMessage?): String? = when (message?.elemType) {
            null -> null
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> message.textElem?.text
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> "[Image]"
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> "[Voice]"
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> "[Video]"
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> when (message.customElem?.description) {
                "gift", "ask_gift" -> "[Gift]"
                else -> "[Message]"
            }
            else -> "[Message]"
        }
    }
}
