/*
 * Opens the ringing screen once the anchor info arrives, with live_type RingFragment and call_type
 * 11, in a new task so a non-activity context can start it. If the lookup yields null,
 * LiveManager's ring is stopped instead.
 */
package com.fendelix.chat.module.live

import android.content.Context
import android.content.Intent
import com.fendelix.chat.app.sdks.LiveManager
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.module.live.AlioLiveActivity

class RingCallCallback(private val context: Context) : ValueCallback<AnchorInfo?> {
    override fun onValue(userInfo: AnchorInfo?) {
        if (userInfo != null) {
            context.startActivity(Intent(context, AlioLiveActivity::class.java).apply {
                putExtra("live_type", "RingFragment")
                putExtra("user_info", userInfo)
                putExtra("call_type", 11)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        } else {
            LiveManager.instance.stopRing()
        }
    }
}
