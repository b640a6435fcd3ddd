/*
 * Loads a non-null list of unit prices into VideoChatPriceCache when the fetch answers; a null
 * result leaves the cache unchanged.
 */
package com.fendelix.chat.app.user

import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.model.chat.UnitPrice
import com.fendelix.chat.module.helper.VideoChatPriceCache

internal object UnitPriceCallback : ValueCallback<List<UnitPrice>?> {
    override fun onValue(result: List<UnitPrice>?) {
        if (result != null) {
            VideoChatPriceCache.instance.load(
                result
            )
        }
    }
}
