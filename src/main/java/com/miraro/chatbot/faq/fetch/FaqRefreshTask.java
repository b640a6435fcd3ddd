/*
 * Checks the server for FAQ changes using the key saved by the last sync and, when changes are
 * reported, replaces the stored FAQs through FaqQueryProxy. run follows the same build, request,
 * parse and English-retry path as the full load. The shared flag it holds false during saving is
 * ElvaManager.enablePush, which run's finally block restores.
 */
package com.miraro.chatbot.faq.fetch;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.datastore.ChatSettings;
import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.model.AppConfig;
import com.miraro.chatbot.datastore.FaqQueryProxy;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.PreferenceUtils;
import com.miraro.chatbot.utils.SdkInfo;
import com.miraro.chatbot.utils.ChatUiHelper;
import com.miraro.chatbot.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqRefreshTask implements Runnable {

    private String language;

    private Map<String, String> buildParams() {
        final ChatSettings settings = ChatSettings.getInstance();

        language = settings.getLanguage();
        final AppConfig appInfo = ElvaManager.getInstance().getSessionStore();

        final Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appInfo.getAppId());
        params.put("l", language);
        // The key that parseResponse wrote after the previous successful save is sent back here,
        // so setFaqYYDbKey and getFaqYYDbKey form a round trip.
        params.put("faqkey", settings.getFaqYYDbKey());
        params.put("sdkVersion", SdkInfo.sdkVersion);
        params.put("sdkVersionDetail", SdkInfo.sdkVersionDetail);

        return params;

    }

    /**
     * The value of MqttChatManager.getSessionToken() is used as the endpoint when it is non-empty;
     * otherwise a fixed default endpoint is used.
     */
    private boolean requestFaqs(final Map<String, String> params) throws Exception {
        String url = MqttChatManager.getSessionToken();

        if (StringUtils.isEmpty(url)) url = "https://support.example/elva/api/faqs1";
        final HttpRequest loadFaqReq = new HttpRequest(url);
        loadFaqReq.setParams(params);
        String resp = loadFaqReq.execute();

        return parseResponse(resp);
    }

    /**
     * An empty body gives false and so triggers the English retry in run. An "isrefresh" of "0"
     * gives true with nothing saved; otherwise the result is whatever saveFaqs returns. A missing
     * "isrefresh" throws JSONException, which run catches without retrying.
     */
    private boolean parseResponse(final String resp) throws Exception {
        boolean succeed = false;
        if (!StringUtils.isEmpty(resp)) {

            final JSONObject data = new JSONObject(resp);
            final String isRefresh = data.getString("isrefresh");

            // isrefresh 为 0 表示无需更新
            if (StringUtils.isEqual("0", isRefresh)) return true;

            final JSONArray msgs = data.getJSONArray("faqlist");
            if (msgs != null) {
                ElvaManager.getInstance().enablePush = false;
                FaqQueryProxy proxy = new FaqQueryProxy();
                succeed = proxy.saveFaqs(msgs);
                // The new key and the device language are stored even when saveFaqs returned
                // false.
                ChatSettings.getInstance().setFaqYYDbKey(data.getString("faqkey"));
                PreferenceUtils.saveString("sqliteFaqOPLanguage",
                        ElvaManager.getInstance().getDeviceInfo().getLanguage());
            } else {
                FaqQueryProxy proxy = new FaqQueryProxy();
                proxy.refresh();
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
                if (!language.toLowerCase().equals("en")) {
                    params.put("l", "en");
                    requestFaqs(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ElvaManager.getInstance().enablePush = true;
        }
    }
}
