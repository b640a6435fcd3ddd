package com.miraro.chatbot.message;

import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.request.BaseRequest;

import java.util.HashMap;

/**
 * After a network check the player agreed to: tells the service, with a "ping" on the support
 * connection, which check ran ("network,ping" or "network,traceroute").
 */
public class NetworkPingTask implements Runnable {

    @Override
    public void run() {
        BaseRequest ping = new BaseRequest() {
            {
                type = "ping";
                params = new HashMap<>();
                params.put("tags", MqttChatManager.deviceId);
                params.put("check", MqttChatManager.appVersion);
                params.put("time", System.currentTimeMillis());
            }
        };
        MqttChatManager.getInstance().registerRequest(ping);
        MqttChatManager.getInstance().sendToServer(ping);
    }
}
