/*
 * Handles the RTM result of sending a local call invitation. Success calls onCallAccepted, as an
 * accepted invitation does. Failure logs the error, shows the call-failed notice and records the
 * rtmCreateCall@onFailure event.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.R
import com.fendelix.chat.util.log.LogHelper
import com.microsoft.appcenter.analytics.Analytics
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class SendInvitationCallback constructor(private val manager: LiveManager) : ResultCallback<Void> {
    override fun onSuccess(result: Void?) {
        manager.onCallAccepted()
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
        LogHelper.debug("LiveManager", "sendLocalInvitation@onFailure:$errorInfo")
        manager.sendNotice(null, R.string.call_failed, null)
        Analytics.trackEvent("rtmCreateCall@onFailure")
    }
}
