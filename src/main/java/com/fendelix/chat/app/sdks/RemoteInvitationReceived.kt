/*
 * Takes an incoming invitation into the call flow only when ChatUtils allows a popup; otherwise
 * the RTM call manager refuses it at once. A null invitation skips the state change.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.util.ChatUtils

import io.agora.rtm.RemoteInvitation

internal fun LiveManager.remoteInvitationReceived(remoteInvitation: RemoteInvitation?) {
	if (ChatUtils.shouldShowPopup()) {
		// 通话邀请
		remoteInvitation?.apply {
			callState.value = 2
			bindIncomingInvitation(this)
			notifyIncomingCall(this)
		}
	} else rtmClient.rtmCallManager.refuseRemoteInvitation(remoteInvitation, null)
}
