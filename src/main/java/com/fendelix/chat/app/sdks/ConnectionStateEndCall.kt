/*
 * Ends the call on the manager's current channel with the default end code.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.module.state.EndCallCode

internal fun connectionStateEndCall(manager: LiveManager) {
    manager.endCall(manager.channelName.value, EndCallCode.DEFAULT)
}
