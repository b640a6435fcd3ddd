/*
 * Reacts to a refused local invitation. Outside callState 5 it shows a rejection message tagged
 * CallWithRejected; in state 5 it ends the call with REFUSE_CALL.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.R
import com.fendelix.chat.module.state.EndCallCode

import io.agora.rtm.LocalInvitation

internal fun LiveManager.localInvitationRefused(localInvitation: LocalInvitation?) {
	if (callState.value != 5)
		showCallFailure(
			localInvitation?.channelId,
			R.string.calling_peer_reject,
			LiveManager.MessageStatus.CallWithRejected
		)
	else endCall(localInvitation?.channelId, EndCallCode.REFUSE_CALL)
}
