/*
 * Receives the AnchorInfo fetched for an id and passes it to AlioLiveActivity.autoCall when it is
 * non-null. A null anchor is dropped silently.
 */
package com.fendelix.chat.module.live

import android.content.Context
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.module.live.AlioLiveActivity

class AutoCallCallback(private val context: Context) : ValueCallback<AnchorInfo?> {
    override fun onValue(anchor: AnchorInfo?) {
        if (anchor != null) {
            AlioLiveActivity.autoCall(context, anchor)
        }
    }
}
