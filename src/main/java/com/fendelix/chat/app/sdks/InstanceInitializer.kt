/*
 * A function object that builds a new LiveManager each time it is invoked.
 */
package com.fendelix.chat.app.sdks

internal object InstanceInitializer : () -> LiveManager {
    override fun invoke() = LiveManager()
}
