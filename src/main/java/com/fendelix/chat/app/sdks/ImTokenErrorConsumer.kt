/*
 * Logs a failed signature request; the login listener is not told and no login follows.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.util.log.LogHelper
import io.reactivex.rxjava3.functions.Consumer

internal object ImTokenErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        LogHelper.debug("TIMSdk", "getImToken error")
    }
}
