/*
 * Agora RTM callback for sending a peer message. It logs success, or the error description on
 * failure, under the LiveManager tag.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.util.log.LogHelper
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class SendPeerMessageCallback : ResultCallback<Void> {
    override fun onSuccess(aVoid: Void?) {
        LogHelper.debug("LiveManager", "sendPeerMessage success")
    }

    override fun onFailure(exception: ErrorInfo?) {
        LogHelper.debug("LiveManager", "sendPeerMessage error:${exception?.errorDescription}")
    }
}
