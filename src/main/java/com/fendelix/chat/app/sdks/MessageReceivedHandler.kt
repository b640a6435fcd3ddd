/*
 * Parses a received RTM message from JSON and dispatches on its key. For adjustReport it restores
 * the billing order named in the message; handle suspends, and only the restore call is switched
 * to the main dispatcher.
 */
package com.fendelix.chat.app.sdks

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.fendelix.chat.data.model.other.ReceivedRtmMessage
import com.fendelix.chat.module.billing.bi.BillingRestore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageReceivedHandler(private val json: String, private val listener: RtmMessageListener) {

    suspend fun handle() {
        val message = JSON.parseObject(json, object : TypeReference<ReceivedRtmMessage>() {})
        // Keys other than these two are ignored.
        when (message.key) {
            "appraiseYellow" -> {
                // Only messages for the channel currently held by LiveManager are considered.
                if (message.channelName == listener.liveManager.channelName.value) {
                    if (message.result == "pass") {
                    }
                }
            }
            "adjustReport" -> { withContext(Dispatchers.Main) { BillingRestore.instance.restore(message.orderId) } }
        }
    }
}
