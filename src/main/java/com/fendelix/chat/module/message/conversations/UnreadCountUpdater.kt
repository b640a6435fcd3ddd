package com.fendelix.chat.module.message.conversations

import com.fendelix.chat.app.event.UnreadCountManager
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * Sums the unread messages of the IM conversations (first page of 100) into
 * UnreadCountManager's IM counter, which posts UnreadChangedEvent. A failed query changes nothing.
 */
class UnreadCountUpdater : Runnable {

    override fun run() {
        V2TIMManager.getConversationManager().getConversationList(0, 100,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(result: V2TIMConversationResult?) {
                    val total = result?.conversationList?.sumOf { it.unreadCount } ?: 0
                    UnreadCountManager.getInstance().setAiCount(total)
                }

                override fun onError(code: Int, desc: String?) {}
            })
    }
}
