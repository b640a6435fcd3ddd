/*
 * Handles the RTM login result. Success is only logged. Failure is logged and reported to
 * analytics, and it may lead to a token fetch or a delayed login retry, depending on the error
 * code.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.util.log.LogHelper
import com.microsoft.appcenter.analytics.Analytics
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginResultCallback constructor(private val manager: LiveManager) : ResultCallback<Void> {
    override fun onSuccess(result: Void?) {
        LogHelper.debug("LiveManager", "login@onSuccess")
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        LogHelper.debug("LiveManager", "login@onFailure:$errorInfo")
        // A null errorInfo is reported as AgoraLoginFailure-1.
        Analytics.trackEvent( "AgoraLoginFailure${errorInfo?.errorCode ?: -1}")
        if (errorInfo?.errorCode == 6) {
            manager.fetchToken()
        }
        if (errorInfo?.errorCode == 9) {
            // GlobalScope is needed because loginFailureRetry suspends for its delay. Error codes
            // other than 6 and 9 get no retry.
            GlobalScope.launch { loginFailureRetry(manager) }
        }
    }
}
