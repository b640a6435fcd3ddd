/*
 * Downloads the full FAQ list on a background thread, stores it, and tells the current FAQ screen
 * to show its list or its empty state. run builds the parameters, requestFaqs sends them, and
 * parseFaqResponse turns the body into a boolean that decides whether one English request follows.
 * While records are saved, the shared ElvaManager.enableMetadata flag is held false, and run's
 * finally block sets it back to true even when parsing throws.
 */
package com.miraro.chatbot.faq.fetch;

import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.message.ChatLoadState;
import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.datastore.ChatSettings;
import com.miraro.chatbot.datastore.RecordQueryProxy;
import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.utils.ChatMqttHelper;
import com.miraro.chatbot.utils.ChatUiHelper;
import com.miraro.chatbot.utils.HttpRequest;
import com.miraro.chatbot.utils.LogUtil;
import com.miraro.chatbot.utils.PreferenceUtils;
import com.miraro.chatbot.utils.SdkInfo;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqLoadTask implements Runnable {

    /**
     * Holds the settings language from buildParams. run then replaces it with the resolved form,
     * which only decides whether to retry.
     */
    private String language;

    private void notifyEmpty() {
        final FAQActivity act = ActivityTracker.getCurrentActivity();
        if (act != null) {
            act.showEmpty();
        }
    }

    /**
     * Returns true only when saveRecords reports success. An empty body shows the empty state and
     * returns false, which makes run try English. JSON errors, such as a missing "faqlist" or
     * "faqkey", propagate to run and end the task without a retry.
     */
    private boolean parseFaqResponse(final String resp) throws Exception {
        boolean succeed = false;
        if (StringUtils.isEmpty(resp)) {
            notifyEmpty();
        } else {
            final JSONObject data = new JSONObject(resp);
            if (data.has("msgs")) {
                JSONArray msgs = data.optJSONArray("msgs");

                // An empty "msgs" array leaves the previously cached value in place.
                if (msgs.length() > 0) {
                    ChatMqttHelper.setCachedValue(msgs.toString());
                }

                LogUtil.getInstance().info("Elva SendFaqTask msgs：" + msgs.toString());
            }

            final JSONArray msgs = data.getJSONArray("faqlist");
            if (msgs != null) {
                ElvaManager.getInstance().enableMetadata = false;
                ChatLoadState.needRefresh=false;
                RecordQueryProxy proxy = new RecordQueryProxy();
                succeed = proxy.saveRecords(msgs);
                // The response's faqkey, the device language and a boolean preference are
                // persisted after saveRecords runs, whatever it returned.
                ChatSettings.getInstance().setFaqDbKey(data.getString("faqkey"));
                String consultationsLgPre= ElvaManager.getInstance().getDeviceInfo().getLanguage();
                PreferenceUtils.saveBoolean("isFirstinit", true);
                PreferenceUtils.saveString("sqliteFaqLanguage",consultationsLgPre);
            }
            // This is reached whenever "faqlist" parses, so the list is shown even if saving
            // failed.
            notifyLoaded();
        }
        return succeed;
    }

    private boolean requestFaqs(final Map<String, String> params) throws Exception {
        // The value of MqttChatManager.getUserId() is used as the endpoint when it is non-empty;
        // otherwise a fixed default endpoint is used.
        String url = MqttChatManager.getUserId();
        if (StringUtils.isEmpty(url)) url = "https://support.example/elva/api/faqs";

        final HttpRequest loadFaqReq = new HttpRequest(url);
        loadFaqReq.setParams(params);

        final String resp = loadFaqReq.execute();
        return parseFaqResponse(resp);
    }

    private void notifyLoaded() {
        final FAQActivity act = ActivityTracker.getCurrentActivity();
        if (act != null) {
            act.showList();
        }
    }

    private Map<String, String> buildParams() {
        language = ChatSettings.getInstance().getLanguage();

        final Map<String, String> params = new HashMap<String, String>();
        params.put("appid", ElvaManager.getInstance().getSessionStore().getAppId());
        params.put("l", language);
        // Key "0" is sent on every full load, whereas the refresh and update tasks send a stored
        // key.
        params.put("faqkey", "0");
        params.put("sdkVersion", SdkInfo.sdkVersion);
        params.put("sdkVersionDetail", SdkInfo.sdkVersionDetail);

        return params;
    }

    @Override
    public void run() {
        try {
            final Map<String, String> params = buildParams();
            if (!requestFaqs(params)) {
                // 当前语言未取到数据时改用英文再请求一次
                language = ChatUiHelper.resolveLanguage(language);
                // The English retry happens at most once and its result is ignored. If
                // resolveLanguage already yields "en" in any case, such as "EN", no second request
                // is made.
                if (!language.toLowerCase().equals("en")) {
                    params.put("l", "en");
                    requestFaqs(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ElvaManager.getInstance().enableMetadata = true;
        }
    }
}
