/*
 * Handles an incoming-call broadcast. When the intent's action matches LiveManager's call action,
 * it reads the caller id and either hands the call straight to the live screen or opens it through
 * a deep link in a new task.
 */
package com.fendelix.chat.app.sdks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.fendelix.chat.activity.AlioHomeActivity
import com.fendelix.chat.module.live.AlioLiveActivity
import com.fendelix.chat.util.ChatUtils

class CallBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = LiveManager.callAction()
        // Broadcasts with any other action are ignored. TextUtils.equals also counts two null
        // actions as equal.
        if (TextUtils.equals(action, intent.action)) {
            val callerId = intent.getStringExtra("caller_id")
            intent.getStringExtra("caller_channel")
            intent.getStringExtra("callee_token")
            // If the home activity is in recent tasks, the call goes directly to AlioLiveActivity.
            // Otherwise the app is started through its receive_call URI, with callerId as a query
            // parameter.
            if (ChatUtils.isActivityInRecentTasks(AlioHomeActivity::class.java.name, context)) {
                AlioLiveActivity.receiveCall(context, callerId)
            } else {
                val builder = Uri.parse("alio://receive_call").buildUpon()
                builder.appendQueryParameter("callerId", callerId)
                val intent = Intent(Intent.ACTION_VIEW, builder.build())
                // A receiver's context is not an activity, so starting an activity from it
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }
}
