/*
 * Runs the same key-based change check as the refresh task, but it sends the key read by
 * getFaqDbKeyForm and saves through ChatQueryProxy.saveRecords. While saving it holds
 * ElvaManager.enableLog false, and run's finally block sets the flag back to true on every exit,
 * including exceptions.
 */
package com.miraro.chatbot.faq.fetch;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.datastore.ChatQueryProxy;
import com.miraro.chatbot.datastore.ChatSettings;
import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.SdkInfo;
import com.miraro.chatbot.utils.ChatUiHelper;
import com.miraro.chatbot.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqUpdateTask implements Runnable {

    private String language;

    private Map<String, String> buildParams() {
        final ChatSettings settings = ChatSettings.getInstance();

        language = settings.getLanguage();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("appid", ElvaManager.getInstance().getSessionStore().getAppId());
        params.put("l", language);
        // This forms a round trip with setFaqDbKeyForm in parseResponse: the key saved after the
        // last successful update is what the next request sends.
        params.put("faqkey", settings.getFaqDbKeyForm());
        params.put("sdkVersion", SdkInfo.sdkVersion);
        params.put("sdkVersionDetail", SdkInfo.sdkVersionDetail);

        return params;

    }

    private boolean requestFaqs(final Map<String, String> params) throws Exception {
        // The value of MqttChatManager.getWelcomeText() serves as the endpoint when it is
        // non-empty; otherwise a fixed default endpoint is used.
        String mUrl = MqttChatManager.getWelcomeText();

        if (StringUtils.isEmpty(mUrl)) mUrl = "https://support.example/elva/api/faqs2";
        final HttpRequest loadFaqReq = new HttpRequest(mUrl);
        loadFaqReq.setParams(params);
        String resp = loadFaqReq.execute();

        return parseResponse(resp);
    }

    /**
     * An empty body gives false and an English retry. An "isrefresh" of "0" gives true without
     * touching storage. Any other value returns the result of saveRecords, and the new key is
     * stored regardless of that result.
     */
    private boolean parseResponse(final String resp) throws Exception {
        boolean succeed = false;
        if (!StringUtils.isEmpty(resp)) {
            final JSONObject data = new JSONObject(resp);
            final String isRefresh = data.getString("isrefresh");

            // isrefresh 为 0 表示无需更新
            if (StringUtils.isEqual("0", isRefresh)) {
                return true;
            }
            final JSONArray msgs = data.getJSONArray("faqlist");
            if (msgs != null) {
                ElvaManager.getInstance().enableLog = false;
                ChatQueryProxy proxy = new ChatQueryProxy();
                succeed = proxy.saveRecords(msgs);
                ChatSettings.getInstance().setFaqDbKeyForm(data.getString("faqkey"));
            }
        }
        return succeed;
    }

    @Override
    public void run() {
        try {
            final Map<String, String> params = buildParams();

            if (!requestFaqs(params)) {
                // 当前语言未取到数据时改用英文再请求一次
                language = ChatUiHelper.resolveLanguage(language);
                // Retries at most once, overwriting "l" in the same map, and the retry's return
                // value is ignored.
                if (!language.toLowerCase().equals("en")) {
                    params.put("l", "en");
                    requestFaqs(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ElvaManager.getInstance().enableLog = true;
        }
    }
}
