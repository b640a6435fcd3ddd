package com.miraro.chatbot.elva.task;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.PushUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers the player's push token with the support server (CRM), so that support replies reach
 * the device; once the server takes it, the sent uid, token and platform are kept.
 */
public class PushSyncTask implements Runnable {
    private final String pushKey;
    private final String token;
    private final int platform;

    public PushSyncTask(String pushKey, String token, int platform) {
        this.pushKey = pushKey;
        this.token = token;
        this.platform = platform;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("appid", ElvaManager.getInstance().getSessionStore().getAppId());
            params.put("uid", pushKey);
            params.put("token", token);
            params.put("platform", String.valueOf(platform));
            HttpRequest request = new HttpRequest("https://support.example/elva/api/crmtoken");
            request.setParams(params);
            if (new JSONObject(request.execute()).optBoolean("flag")) {
                PushUtils.setCrmPushUid(pushKey);
                PushUtils.setCrmPushToken(token);
                PushUtils.setCrmPushPlatform(platform);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
