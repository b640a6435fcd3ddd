/*
 * Declares seven callbacks with no arguments for stages of a live call.
 */
package com.fendelix.chat.module.live.callback

interface LiveEventListener {
    fun close()
    fun onStart()
    fun onConnected()
    fun onReject()
    fun onTimeout()
    fun onCancel()
    fun onFinish()
}
