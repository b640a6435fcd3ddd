/*
 * Turns system time broadcasts into a Handler message with what 999. Time tick, time changed and
 * date changed each remove any pending 999 and send a new one, so at most one stays queued. Other
 * actions only clear the pending message.
 */
package com.fendelix.chat.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

/**
 * 在 TIME_TICK、TIME_SET 和 DATE_CHANGED 时向 handler 发送消息 999 进行回调
 */
@SuppressWarnings("unused")
public class TimeTicker {

    public Handler handler;

    public class TimeTickReceiver extends BroadcastReceiver {

        /**
         * onReceive reads the handler through this field, not the enclosing instance, so ticker
         * and its handler must be set before any broadcast arrives.
         */
        public TimeTicker ticker;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears earlier 999 messages first, so quick bursts of broadcasts collapse into one
            // callback.
            ticker.handler.removeMessages(999);
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_TIME_TICK)) {
                ticker.handler.sendEmptyMessage(999);
            } else if (TextUtils.equals(action, Intent.ACTION_TIME_CHANGED)) {
                ticker.handler.sendEmptyMessage(999);
            } else if (TextUtils.equals(action, Intent.ACTION_DATE_CHANGED)) {
                ticker.handler.sendEmptyMessage(999);
            }
        }
    }

}
