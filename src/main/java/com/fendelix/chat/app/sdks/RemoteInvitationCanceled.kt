/*
 * When an incoming invitation is canceled, shows a peer-offline failure unless callState is 5. In
 * that state the call ends with REFUSE_CALL on outgoingInvitation's channel.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.R
import com.fendelix.chat.module.state.EndCallCode

import io.agora.rtm.RemoteInvitation

internal fun LiveManager.remoteInvitationCanceled(remoteInvitation: RemoteInvitation?) {
	if (callState.value != 5)
		showCallFailure(
			remoteInvitation?.channelId,
			R.string.calling_error_peer_offline,
			null
		)
	else endCall(outgoingInvitation?.channelId, EndCallCode.REFUSE_CALL)
}
