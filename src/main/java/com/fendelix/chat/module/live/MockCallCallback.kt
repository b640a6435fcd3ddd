/*
 * Opens a simulated live session once the anchor is fetched. It starts AlioLiveActivity with
 * live_type MockLiveFragment, the resource URL and mute flag given to receiveMock, and call_type
 * 4, in a new task. A null anchor starts nothing.
 */
package com.fendelix.chat.module.live

import android.content.Context
import android.content.Intent
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.module.live.AlioLiveActivity

class MockCallCallback(
    private val context: Context,
    private val resourceUrl: String?,
    private val muteState: Boolean
) :
    ValueCallback<AnchorInfo?> {
    override fun onValue(anchor: AnchorInfo?) {
        if (anchor != null) {
            val intent = Intent(
                context,
                AlioLiveActivity::class.java
            )
            intent.apply {
                putExtra("live_type", "MockLiveFragment")
                putExtra("resource_url", resourceUrl)
                putExtra("user_info", anchor)
                putExtra("mute_state", muteState)
                putExtra("call_type", 4)
                // Assigning the flags this way replaces the intent's flags, and the new-task flag
                // lets the stored context start the activity even if it is not an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
