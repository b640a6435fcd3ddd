/*
 * Declares one callback that reports audio and video flags with an int status.
 */
package com.fendelix.chat.module.live.callback

interface StateListener {
    fun onStateChanged(audio: Boolean, video: Boolean, status: Int)
}
