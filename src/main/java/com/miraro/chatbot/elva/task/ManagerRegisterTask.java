package com.miraro.chatbot.elva.task;

import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.request.BaseRequest;

/** Sends one request to the support server, keeping it to receive the server's reply. */
public class ManagerRegisterTask implements Runnable {
    private final BaseRequest request;

    public ManagerRegisterTask(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        MqttChatManager.getInstance().registerRequest(request);
        MqttChatManager.getInstance().sendToServer(request);
    }
}
