/*
 * Sends one live chat message, "chat.private", with its text, image flag, timestamp and the device
 * id as chatTags. The first request after the manager's connected flag is cleared also attaches
 * the collected logs as JSON. The reply counts as a success when "flag" is true or "state" is
 * "ok". A success sets chatOpened or loggedIn depending on connectRetries, and marks the message
 * with the matching timeStamp as answered.
 */
package com.miraro.chatbot.message.sync;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.request.BaseRequest;
import com.miraro.chatbot.timer.MessageStatus;
import com.miraro.chatbot.utils.ChatMqttHelper;
import com.miraro.chatbot.utils.LogUtil;
import com.miraro.chatbot.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description 实时发送消息
 */
public class PrivateChatRequest extends BaseRequest {
    public PrivateChatRequest(String msg, String img, long timeStamp) {

        params = new HashMap<>();
        params.put("msg", msg);
        params.put("imgFlag", img);
        params.put("timeStamp", timeStamp);
        params.put("chatTags", MqttChatManager.deviceId);

        type = "chat.private";
        // Setting connected to true means logs go out once, until something clears the flag again,
        // as EvaluateRequest does.
        if (!ElvaManager.getInstance().connected) {
            ArrayList<HashMap> logs = LogUtil.getLogs();
            if (logs != null && logs.size() > 0) {
                params.put("logs", StringUtils.toJson(logs));
            }
            ElvaManager.getInstance().connected = true;
        }
    }

    @Override
    public void handleResponse(JsonWrapper response) {
        if (response != null) {
            String flag = response.getRawJson();
            if (!StringUtils.isEmpty(flag)) {
                try {
                    JSONObject object = new JSONObject(flag);
                    boolean flag1 = object.optBoolean("flag");
                    String status1 = object.optString("state");
                    // optBoolean gives false and optString gives "" for a missing key, so a reply
                    // with neither key counts as a failure.
                    if (flag1 || (!StringUtils.isEmpty(status1) && status1.equals("ok"))) {
                        if (MqttChatManager.connectRetries == 1) {
                            MqttChatManager.chatOpened = true;
                        }
                        if (MqttChatManager.connectRetries == 2) {
                            MqttChatManager.loggedIn = true;
                        }
                        if (response.hasKey("timeStamp")) {
                            MessageStatus.markAnswered(response.getString("timeStamp"));
                        }
                    }
                    // Called for every reply that parses, whether or not it succeeded.
                    ChatMqttHelper.handleUploadLogPush(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
