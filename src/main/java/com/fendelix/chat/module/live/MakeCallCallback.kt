/*
 * Receives the fetched AnchorInfo and, when it is non-null, calls AlioLiveActivity.makeCall, which
 * checks the chat config before opening the call screen.
 */
package com.fendelix.chat.module.live

import android.content.Context
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.module.live.AlioLiveActivity

/**
 * 获取到主播信息后拉起通话
 */
class MakeCallCallback(private val context: Context) : ValueCallback<AnchorInfo?> {
    override fun onValue(anchor: AnchorInfo?) {
        if (anchor != null) {
            AlioLiveActivity.makeCall(context, anchor)
        }
    }
}
