/*
 * Builds a "logout" request with the feedback text, the resolved value sent as "type", and the
 * session messages. It adds game info only when resolved is 1, and tags only when they are
 * non-null and non-empty. The constructor flushes LogUtil. The reply stores 6 in
 * MqttChatManager.connectionStatus, logs it and asks the manager to reconnect if active.
 */
package com.miraro.chatbot.message.sync;

import com.miraro.chatbot.datastore.ChatSettings;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.request.BaseRequest;
import com.miraro.chatbot.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 退出请求消息同步
 */
public final class LogoutRequest extends BaseRequest {

    public LogoutRequest(int resolved, String feedback, JSONArray autoMessages, JSONArray tags) {
        params = new HashMap<>();
        params.put("feedback", feedback);
        params.put("type", resolved);
        params.put("session_msgs", autoMessages);
        // For resolved 1, "gameinfo" holds the platform "android" and the stored language.
        if (resolved == 1) {
            params.put("gameinfo", buildGameInfo());
        }
        if (tags != null && tags.length() > 0) {
            params.put("tags", tags);
        }
        type = "logout";
        // The flush happens when the request is built, before any reply arrives.
        LogUtil.flush();

    }

    private JSONObject buildGameInfo() {
        JSONObject object = new JSONObject();
        // Any exception from put is printed and the object is still returned, possibly holding
        // only the entries that succeeded.
        try {
            object.put("platform", "android");
            object.put("language", ChatSettings.getInstance().getLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public void handleResponse(JsonWrapper response) {
        MqttChatManager.connectionStatus = 6;
        LogUtil.getLogger().info("Elva CBLogoutCommand handleResponse mqttTypeStatus:" + MqttChatManager.connectionStatus);
        MqttChatManager.getInstance().reconnectIfActive();
    }

}
