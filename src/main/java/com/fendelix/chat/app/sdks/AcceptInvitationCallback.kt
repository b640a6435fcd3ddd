/*
 * Handles the RTM result of accepting a remote call invitation. Success passes control to
 * LiveManager.onCallAccepted. Failure logs the error, shows the call-failed notice with no channel
 * or status, and records an analytics event.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.R
import com.fendelix.chat.util.log.LogHelper
import com.microsoft.appcenter.analytics.Analytics
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class AcceptInvitationCallback constructor(private val manager: LiveManager) : ResultCallback<Void> {
    override fun onSuccess(result: Void?) {
        manager.onCallAccepted()
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        LogHelper.debug("LiveManager", "acceptRemoteInvitation@onFailure:$errorInfo")
        manager.sendNotice(null, R.string.call_failed, null)
        Analytics.trackEvent("acceptRemoteInvitation@onFailure")
    }
}
