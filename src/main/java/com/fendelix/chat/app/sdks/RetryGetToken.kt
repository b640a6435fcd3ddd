/*
 * After a one-second wait, starts a separate main-thread coroutine that fetches a fresh token. The
 * caller resumes without waiting for that fetch.
 */
package com.fendelix.chat.app.sdks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun delayedRetryGetToken(manager: LiveManager) {
    delay(1000)
    GlobalScope.launch(Dispatchers.Main) {
        retryGetTokenAction(manager)
    }
}
