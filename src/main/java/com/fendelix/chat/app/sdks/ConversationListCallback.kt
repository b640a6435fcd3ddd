/*
 * Turns one page of IM SDK conversations into ConversationItem values for the caller's block, and
 * reports the next page sequence through nextSeqCallback. A null or empty page and any error both
 * give a null list and Long.MAX_VALUE as the next sequence. Conversations with no last message, a
 * zero timestamp or a user ID found in blockedUsers are dropped; for example a page of 20 with 2
 * empty and 1 blocked gives 17 items.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.data.local.db.BlockUser
import com.fendelix.chat.module.message.conversations.ConversationItem
import com.fendelix.chat.util.log.LogHelper
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMValueCallback

internal class ConversationListCallback(
    private val block: (list: List<ConversationItem>?) -> Unit,
    private val nextSeqCallback: ((Long) -> Unit)?,
    private val blockedUsers: List<BlockUser>
) : V2TIMValueCallback<V2TIMConversationResult> {

    override fun onSuccess(result: V2TIMConversationResult?) {
        if (result == null || result.conversationList.isEmpty()) {
            block.invoke(null)
            nextSeqCallback?.invoke(Long.MAX_VALUE)
        } else {
            val timConList = result.conversationList
            // The next sequence is reported before the list is built and delivered.
            nextSeqCallback?.invoke(result.nextSeq)
            val list = mutableListOf<ConversationItem>()
            for (conversation in timConList) {
                if (conversation.lastMessage != null && (conversation.lastMessage.timestamp != 0L)) {
                    // if conversation exists in the block list, do not show it.
                    var isBlocked = false
                    blockedUsers.forEach {
                        if (it.userId == conversation.userID) {
                            isBlocked = true
                            // return@forEach ends only the current lambda call, so the remaining
                            // entries are still scanned; the flag stays true either way.
                            return@forEach
                        }
                    }
                    if (!isBlocked) {
                        list.add(ConversationItem.fromConversation(conversation))
                    }
                }
            }
            // The list can be empty but not null here, when every conversation on the page was
            // filtered out.
            block.invoke(list)
        }
    }

    override fun onError(code: Int, desc: String) {
        LogHelper.debug("TIMSdk", "V2TIMManager Error:" + code)
        block.invoke(null)
        nextSeqCallback?.invoke(Long.MAX_VALUE)
    }

}
