/*
 * Requests a new token from the manager as the delayed retry step.
 */
package com.fendelix.chat.app.sdks

internal fun retryGetTokenAction(manager: LiveManager) {
    manager.fetchToken()
}
