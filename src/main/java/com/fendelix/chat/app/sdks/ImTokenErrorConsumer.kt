package com.fendelix.chat.app.sdks

import com.fendelix.chat.util.log.LogHelper
import u34d4.u1884.u1884.u3b16.u1e81_2

/**
 * Only logs the error. The login listener gets no callback and connecting is left as it is.
 */
internal object ImTokenErrorConsumer : u1e81_2<Throwable> {
    override fun accept(throwable: Throwable) {
        LogHelper.debug("TIMSdk", "getImToken error")
    }
}
