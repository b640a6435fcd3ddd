/*
 * Receives RTM client events for a LiveManager. Both token-expiry callbacks start a new token
 * fetch through retryGetToken. Incoming peer text messages are passed to handleRtmMessage on the
 * IO dispatcher. Presence, connection-state, file, image and media-progress callbacks have empty
 * bodies, so those events are ignored.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.util.log.LogHelper
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LiveManagerInitListener constructor(private val manager: LiveManager): RtmClientListener {
    override fun onTokenExpired() {
        LogHelper.debug("LiveManager", "onTokenExpired")
        manager.retryGetToken()
    }

    override fun onPeersOnlineStatusChanged(statusMap: MutableMap<String, Int>?) {

    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {

    }

    /**
     * This is handled the same way as an expired token, so a refresh starts before the current
     * token lapses.
     */
    override fun onTokenPrivilegeWillExpire() {
        LogHelper.debug("LiveManager", "onTokenPrivilegeWillExpire")
        manager.retryGetToken()
    }

    override fun onFileMessageReceivedFromPeer(message: RtmFileMessage?, peerId: String?) {

    }

    override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {

    }

    override fun onImageMessageReceivedFromPeer(message: RtmImageMessage?, peerId: String?) {

    }

    override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) {

    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onMessageReceived(message: RtmMessage?, peerId: String?) {
        // A null message, or a message without text, is dropped without logging.
        message?.let {
            (it.text)?.let { msg ->
                LogHelper.debug("LiveManager", "onMessageReceived:$msg")
                // Launched in GlobalScope so the SDK callback returns at once. The job is not
                // bound to any lifecycle, and messages may be handled concurrently.
                GlobalScope.launch(Dispatchers.IO) { manager.handleRtmMessage(msg) }
            }
        }
    }
}
