/*
 * Turns a push message's string map into a NotificationPayload, queues it as a JobIntentService
 * job, and in the background job shows it through NotificationUtils.
 */
package com.fendelix.chat.app.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.fendelix.chat.data.cache.NotificationPayload;
import com.fendelix.chat.util.NotificationUtils;

import java.util.Map;

public class PushNotificationService extends JobIntentService {
    public static void enqueue(Context context, Map<String, String> map) {
        Intent i = new Intent();
        NotificationPayload pushPacket = new NotificationPayload(map);
        i.putExtra("pushPacket", pushPacket);
        try {
            // JobIntentService needs the same job id for every enqueue of one service class; if
            // enqueueWork throws either exception, it is printed and this push is dropped.
            enqueueWork(context, PushNotificationService.class, 333, i);
        } catch (IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The extra key must match the one written in enqueue, since the payload crosses as a
        // Parcelable.
        NotificationPayload pushPacket = intent.getParcelableExtra("pushPacket");
        NotificationUtils.showPushNotification(this, pushPacket);
    }
}
