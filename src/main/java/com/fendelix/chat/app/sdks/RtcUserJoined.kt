/*
 * When an RTC user joins, resets the manager's remote uid, local uid and RTC state to 0. It then
 * renews the RTM token for the current channel, unless the joiner is the signed-in user or no user
 * or channel is set.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.app.user.UserCenter

internal fun userJoinedAction(manager: LiveManager, uid: Int) {
    manager.setRemoteUid(0)
    manager.setLocalUid(0)
    manager.resetRtcState(0)
    UserCenter.userId?.let {
        if (uid != it.toInt()) {
            manager.channelName.value?.let { channel -> manager.updateRtmToken(channel) }
        }
    }
}
