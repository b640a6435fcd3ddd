/*
 * Handles a failed local invitation by logging the error code to analytics. It then shows the
 * generic calling error, or, while callState is 5, ends the call with REFUSE_CALL.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.R
import com.fendelix.chat.module.state.EndCallCode
import com.microsoft.appcenter.analytics.Analytics

import io.agora.rtm.LocalInvitation

internal fun LiveManager.localInvitationFailure(errorCode: Int, localInvitation: LocalInvitation?) {
	Analytics.trackEvent("onLocalInvitationFailure:$errorCode")
	when (errorCode) {
		// Error code 3 shows the failure whatever callState is.
		3 -> showCallFailure(
			localInvitation?.channelId, R.string.calling_error_state, null
		)
		else -> if (callState.value != 5)
			showCallFailure(localInvitation?.channelId, R.string.calling_error_state, null)
		else endCall(localInvitation?.channelId, EndCallCode.REFUSE_CALL)
	}
}
