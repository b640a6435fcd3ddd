/*
 * Runs once a C2C conversation has been marked read, then deletes the one message it was built
 * with, and DeleteMessageCallback logs the outcome. A failed mark-read deletes nothing.
 */
package com.fendelix.chat.app.sdks

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage

internal class MessageReadCallback(private val message: V2TIMMessage) : V2TIMCallback {
    override fun onSuccess() {
        val messages: MutableList<V2TIMMessage> = ArrayList()
        messages.add(message)
        V2TIMManager.getMessageManager().deleteMessages(messages, DeleteMessageCallback())
    }

    override fun onError(code: Int, desc: String) {
    }
}
