package com.fendelix.chat.app.sdks

/**
 * What MessageReceivedHandler handles an RTM message for: the manager of the current call.
 */
class RtmMessageListener(val liveManager: LiveManager)
