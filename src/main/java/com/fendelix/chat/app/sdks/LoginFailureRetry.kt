/*
 * Waits 2.5 seconds, then calls LiveManager.login again on the main thread to retry a failed
 * login.
 */
package com.fendelix.chat.app.sdks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun loginFailureRetry(manager: LiveManager) {
    delay(2500)
    withContext(Dispatchers.Main) {
        manager.login()
    }
}
