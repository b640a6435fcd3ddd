/*
 * A timer task that posts the no-network retry status message through LiveManager. It switches
 * from the timer thread to the main dispatcher before showing the message.
 */
package com.fendelix.chat.app.sdks

import java.util.TimerTask

import com.fendelix.chat.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ConnectingTimerTask(private val liveManager: LiveManager) : TimerTask() {
    override fun run() {
        GlobalScope.launch(Dispatchers.Main) {
            liveManager.showStatusMessage(null, R.string.no_network_connect_retry, null)
        }
    }
}
