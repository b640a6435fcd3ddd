// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.imsdk.v2.V2TIMMessage;

/** Message notifications: one a peer (notifyMessage), shown while the app is away; cancelAll clears them all. */
public class MessageNotifier {
    private static final MessageNotifier INSTANCE = new MessageNotifier();
    private static final String CHANNEL = "im_messages";

    public static MessageNotifier getInstance() { return INSTANCE; }

    public void notifyMessage(V2TIMMessage message) {
        Context context = UIKitContext.getAppContext();
        if (context == null || message == null) return;
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        String text = message.getTextElem() != null ? message.getTextElem().getText()
                : message.getCustomElem() != null ? message.getCustomElem().getDescription() : null;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification.Builder b = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(message.getSender())
                .setContentText(text)
                .setAutoCancel(true);
        if (launch != null) {
            b.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(String.valueOf(message.getUserID()).hashCode(), b.build());
    }

    public void cancelAll() {
        Context context = UIKitContext.getAppContext();
        if (context != null) context.getSystemService(NotificationManager.class).cancelAll();
    }
}
