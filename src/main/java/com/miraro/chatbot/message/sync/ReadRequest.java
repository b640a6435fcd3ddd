/*
 * Sends "alice.chat.read" with the given time string to sync read state. The reply is ignored.
 */
package com.miraro.chatbot.message.sync;

import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.request.BaseRequest;

import java.util.HashMap;

/**
 * @Description 会话列表已读消息同步
 */
public final class ReadRequest extends BaseRequest {
    public ReadRequest(String time) {
        params = new HashMap<>();
        params.put("time", time);
        type = "alice.chat.read";
    }

    @Override
    public void handleResponse(JsonWrapper response) {
        //do nothing
    }
}
