/*
 * Agora RTM result callback for logout that writes success, or failure with its error info, to the
 * debug log.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.util.log.LogHelper
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class LogoutCallback : ResultCallback<Void> {
    override fun onSuccess(responseInfo: Void?) {
        LogHelper.debug("LiveManager", "logout@onSuccess")
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        LogHelper.debug("LiveManager", "logout@onFailure:${errorInfo}")
    }
}
