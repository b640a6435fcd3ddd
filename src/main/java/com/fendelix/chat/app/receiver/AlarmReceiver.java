/*
 * Drives a one-minute background cycle: scheduleAlarm arms one alarm 60 seconds ahead on the
 * elapsed-realtime clock, onReceive hands each firing to TimerTaskService, and that service calls
 * scheduleAlarm again at the end of its job, so the chain goes on only while each job completes.
 * reset runs the task at once and re-arms, and cancelAlarm stops the chain. Every method builds
 * the same PendingIntent, which is what lets cancel find the armed alarm.
 */
package com.fendelix.chat.app.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.fendelix.chat.app.service.TimerTaskService;

public class AlarmReceiver extends BroadcastReceiver {
    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // Cancel matches the armed alarm because createPendingIntent yields an equal intent each
        // time: same receiver class, same action and request code 0.
        alarmManager.cancel(createPendingIntent(context));
    }

    public static void scheduleAlarm(Context context) {
        Context appContext = context.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        // 60000 ms puts the next run one minute from now; elapsed realtime keeps counting through
        // sleep and ignores wall-clock changes.
        long triggerAt = SystemClock.elapsedRealtime() + 60000;
        PendingIntent pendingIntent = createPendingIntent(appContext);
        // Clearing first keeps at most one alarm pending for this intent, however often
        // scheduleAlarm is called.
        alarmManager.cancel(pendingIntent);
        // set an exact alarm for sdk 19 and over, one that also fires while idle for sdk 23 and over
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME, triggerAt, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, triggerAt, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, triggerAt, pendingIntent);
        }
    }

    public static void reset(Context context) {
        TimerTaskService.enqueue(context);
        scheduleAlarm(context);
    }

    private static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // The fixed action and request code 0 form the identity every caller shares; changing
        // either would leave alarms armed earlier unmatched by cancel.
        intent.setAction("com.fendelix.intent.action.ALARM");
        return PendingIntent.getBroadcast(context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only queues the job; the heartbeat and the re-arming happen later in TimerTaskService.
        TimerTaskService.enqueue(context);
    }
}
