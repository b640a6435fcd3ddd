/*
 * Logs a remote invitation failure code to analytics and picks the reaction. Code 3, or any code
 * outside callState 5, shows the generic calling error; otherwise the call ends with REFUSE_CALL
 * on outgoingInvitation's channel.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.R
import com.fendelix.chat.module.state.EndCallCode
import com.microsoft.appcenter.analytics.Analytics

import io.agora.rtm.RemoteInvitation

internal fun LiveManager.remoteInvitationFailure(errorCode: Int, remoteInvitation: RemoteInvitation?) {
	Analytics.trackEvent("onRemoteInvitationFailure:$errorCode")
	when (errorCode) {
		3 -> showCallFailure(
			remoteInvitation?.channelId, R.string.calling_error_state, null
		)
		else -> if (callState.value != 5)
			showCallFailure(
				remoteInvitation?.channelId,
				R.string.calling_error_state,
				null
			)
		else endCall(outgoingInvitation?.channelId, EndCallCode.REFUSE_CALL)
	}
}
