/*
 * Declares two callbacks with no arguments, for answering and hanging up.
 */
package com.fendelix.chat.module.live.callback

interface LiveActionListener {
    fun onAnswer()
    fun onHangup()
}
