/*
 * An immutable chat message holding content, title and sender flags.
 */
package com.fendelix.chat.data.model.chat

data class ChatMsg(
    val content: String,
    val title: String?,
    val isSender: Boolean = false,
    val userId: String? = null,
    val system: Boolean = false

)
