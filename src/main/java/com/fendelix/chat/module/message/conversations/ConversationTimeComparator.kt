/*
 * Sorts conversation items by timestamp2, newest first, and treats equal timestamps as equal.
 */
package com.fendelix.chat.module.message.conversations

internal object ConversationTimeComparator : Comparator<ConversationItem> {
    override fun compare(o1: ConversationItem, o2: ConversationItem): Int {
        if (o2.timestamp2 < o1.timestamp2) return -1
        return if (o2.timestamp2 == o1.timestamp2) 0 else 1
    }
}
