package com.fendelix.chat.app.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.fendelix.chat.data.local.PushPacket;
import com.fendelix.chat.util.PushNotifier;

import java.util.Map;

/**
 * Builds the notification off the caller's thread through the JobIntentService queue.
 */
public class PushNotificationService extends JobIntentService {
    /**
     * Job id 333 must differ from the other services' ids. An enqueue failure is only printed, and
     * that push is dropped.
     */
    public static void enqueue(Context context, Map<String, String> map) {
        Intent i = new Intent();
        PushPacket pushPacket = new PushPacket(map);
        i.putExtra("pushPacket", pushPacket);
        try {
            enqueueWork(context, PushNotificationService.class, 333, i);
        } catch (IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The key must match the one used in enqueue.
        PushPacket pushPacket = intent.getParcelableExtra("pushPacket");
        PushNotifier.show(this, pushPacket);
    }
}
