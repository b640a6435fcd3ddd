/*
 * Serves as a plain function value that returns a new VideoChatMessageAdapter on every call.
 */
package com.fendelix.chat.module.live.ui

import com.fendelix.chat.module.live.adapter.VideoChatMessageAdapter

internal object ChatMsgsAdapterFactory : () -> VideoChatMessageAdapter {
    override fun invoke(): VideoChatMessageAdapter {
        return VideoChatMessageAdapter()
    }
}
