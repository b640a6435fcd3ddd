/*
 * Moves callState from 2 to 3; other states stay unchanged.
 */
package com.fendelix.chat.app.sdks

internal fun LiveManager.localInvitationAccepted() {
	if (callState.value == 2) callState.value = 3
}
