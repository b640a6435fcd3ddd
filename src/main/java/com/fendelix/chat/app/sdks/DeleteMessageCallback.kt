/*
 * Logs the outcome of a message deletion, with code and description on failure, and does nothing
 * else.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.util.log.LogHelper
import com.tencent.imsdk.v2.V2TIMCallback

internal class DeleteMessageCallback : V2TIMCallback {
    override fun onError(code: Int, desc: String) {
        LogHelper.error("TIMSdk", "delete onError$code:$desc")
    }

    override fun onSuccess() {
        LogHelper.error("TIMSdk", "delete onSuccess")
    }
}
