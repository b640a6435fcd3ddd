package com.miraro.chatbot.elva.task;

import android.content.Context;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.mqtt.MqttChatManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Opens the support connection and, on the given timer, tries again every 30 seconds until the
 * session is logged in; then the timer ends.
 */
public class TimedInitTask implements Runnable {
    private static final long RETRY_MS = 30 * 1000;
    private final Context context;
    private final Timer timer;

    public TimedInitTask(Context context, Timer timer) {
        this.context = context;
        this.timer = timer;
    }

    @Override
    public void run() {
        MqttChatManager.getInstance().startConnection(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (ElvaManager.getInstance().isLoggedIn()) {
                    timer.cancel();
                } else {
                    MqttChatManager.getInstance().restartConnection(true);
                }
            }
        }, RETRY_MS, RETRY_MS);
    }
}
