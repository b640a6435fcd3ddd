/*
 * Reacts to an RTC user going offline on the current channel. Nothing happens if no channel is
 * set.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.R
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.module.state.EndCallCode

internal fun userOfflineAction(manager: LiveManager, uid: Int) {
    manager.channelName.value?.let { channelId ->
        if (manager.callState.value == 5){
            manager.callState.value = 6
            if (uid != Integer.parseInt(UserCenter.userId)){
                manager.hangUp(channelId, EndCallCode.REFUSE_CALL)
            }else{
                manager.hangUp(channelId, EndCallCode.DEFAULT)
            }
            manager.sendStatusMessage(channelId, LiveManager.MessageStatus.CallWithOtherAccept)
        }else {
            manager.sendNotice(channelId, R.string.call_with_peer_offline, LiveManager.MessageStatus.CallWithOffline)
        }
    }
}
