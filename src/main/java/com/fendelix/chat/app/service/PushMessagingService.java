package com.fendelix.chat.app.service;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the app's FCM messages: each message's data map becomes a notification through
 * PushNotificationService.
 */
public class PushMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        PushNotificationService.enqueue(this, remoteMessage.getData());
    }
}
