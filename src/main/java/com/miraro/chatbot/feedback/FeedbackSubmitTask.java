/*
 * Posts one piece of FAQ feedback as a JSON body and reports the outcome through DialogManager.
 * run calls sendFeedback, which returns the response body, or an empty string on any exception,
 * and then handleResponse reads the "flag" field. Every failure path ends with
 * sendDialogUpdate(false), and only success dismisses the dialog.
 */
package com.miraro.chatbot.feedback;

import android.text.TextUtils;

import com.miraro.chatbot.core.DialogManager;
import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.datastore.ChatSettings;
import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.model.AppConfig;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.LogUtil;
import com.miraro.chatbot.utils.SdkInfo;
import com.miraro.chatbot.utils.StringUtils;

import org.json.JSONObject;

public class FeedbackSubmitTask implements Runnable {

    private String faqId;
    private String message;
    private String playerQuestion;
    private ChatMessage model;

    public FeedbackSubmitTask(String faqId, String message, ChatMessage model) {
        this.faqId = faqId;
        this.message = message;
        this.model = model;
    }

    private String sendFeedback() {
        // The value of MqttChatManager.getLanguage() is placed as the host between the https
        // scheme and the fixed feedback path, and a default host is used when it is empty.
        String host = MqttChatManager.getLanguage();
        if (StringUtils.isEmpty(host)) {
            host = "support.example";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("https://").append(host).append("/elva/api/faqfeedback/like");
        String url = sb.toString();

        // Params
        AppConfig info = ElvaManager.getInstance().getSessionStore();
        String userId = ElvaManager.getInstance().getDeviceInfo().getUserId();
        // Falls back to the message store's session id when the device has no user id.
        if (StringUtils.isEmpty(userId)) {
            userId = ElvaManager.getInstance().getMessageStore().getSessionId();
        }
        String playerName = ElvaManager.getInstance().getDeviceInfo().getUserName();
        if (StringUtils.isEmpty(playerName)) {
            playerName = "anonymous";
        }
        try {
            JSONObject params = new JSONObject();
            // A null or non-numeric faqId throws NumberFormatException here, which the catch turns
            // into an empty result.
            params.put("FaqId", Integer.valueOf(faqId));
            params.put("Language", ChatSettings.getInstance().getLanguage());
            params.put("AppId", info.getAppId());
            params.put("Platform", 2);
            params.put("Message", message);
            params.put("SdkVersion", SdkInfo.sdkVersion);
            params.put("sdkVersionDetail", SdkInfo.sdkVersionDetail);
            // Joins the app id and user id with a pipe; for example, app "A1" and user "u9" give
            // "A1|u9".
            params.put("PlayerId", String.format("%s|%s", info.getAppId(), userId));
            params.put("PlayerName", playerName);
            params.put("PlayerQuestion", playerQuestion);
            // A null model throws at this point and ends in the same empty result.
            params.put("TicketId", model.getTicketId());
            params.put("PitchonQuestion", model.getPitchonQuestion());
            params.put("Type", "1");
            params.put("CreateTime", model.getCreateTime());

            HttpRequest request = new HttpRequest(url);
            request.setJsonBody(params);
            return request.execute();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty result makes run report a failed update to the dialog.
            return "";
        }
    }

    private void handleResponse(String resp) throws Exception {
        // A body that is not a JSON object throws before anything reaches DialogManager, and run
        // then reports a failure.
        JSONObject respJson = new JSONObject(resp);
        LogUtil.log("ELVA", resp);
        // optBoolean yields false when "flag" is missing or cannot be read as a boolean, so such
        // responses count as failures.
        boolean isSuccess = respJson.optBoolean("flag");
        DialogManager.getInstance().sendDialogUpdate(isSuccess);
        if (isSuccess) {
            // 提交反馈成功，关闭弹窗；反馈失败，不要关闭弹窗
            DialogManager.getInstance().dismissDialog();
        }
    }

    @Override
    public void run() {
        try {
            String resp = sendFeedback();
            if (TextUtils.isEmpty(resp)) {
                DialogManager.getInstance().sendDialogUpdate(false);
                return;
            }

            handleResponse(resp);
        } catch (Exception e) {
            e.printStackTrace();
            DialogManager.getInstance().sendDialogUpdate(false);
        }
    }
}
