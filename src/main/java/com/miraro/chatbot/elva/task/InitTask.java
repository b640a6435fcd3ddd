package com.miraro.chatbot.elva.task;

import android.content.Context;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.mqtt.MqttChatManager;

/**
 * Opens the support connection (the login goes out once its topics are subscribed); then the
 * component counts as initialized.
 */
public class InitTask implements Runnable {
    private final Context context;

    public InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        MqttChatManager.getInstance().startConnection(true);
        ElvaManager.getInstance().markInitialized();
    }
}
