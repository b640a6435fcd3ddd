/*
 * Static helpers that keep the local FAQ store in step with the server. Read paths build a URL
 * from the session base URL, the chat language and sometimes a key, parse the JSON reply, hand its
 * faqlist array to a record or FAQ query proxy and save language markers in preferences. Write
 * paths go through FaqApi callbacks: on success they mark the item synced or cache it and then
 * reload, and on failure or missing input most of them fall back to a background load or refresh
 * task. loadAllFaqs publishes its result through the shared ChatSettings.dirReady flag.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.datastore.ChatSettings;
import com.miraro.chatbot.datastore.FaqQueryProxy;
import com.miraro.chatbot.datastore.RecordQueryProxy;
import com.miraro.chatbot.faq.fetch.FaqLoadTask;
import com.miraro.chatbot.faq.fetch.FaqRefreshTask;
import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.message.ChatLoadState;
import com.miraro.chatbot.view.ActivityTracker;

import org.fusesource.mqtt.client.Callback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqSyncUtils {

    /**
     * Reloads one FAQ by key through loadFaqDetail; an empty key or a missing base URL makes this
     * a no-op.
     */
    static void refreshFaq(final String faqId) {
        loadFaqDetail(faqId);
    }

    public static void checkAndDownloadFaqs() {
        String faqListUrl = MqttChatManager.getUserId();
        if (StringUtils.isEmpty(faqListUrl)) {
            faqListUrl = "https://support.example/api" + "/faqs";
        }
        // The load task starts only when a current activity exists and ChatMqttHelper reports the
        // service available; otherwise the call does nothing.
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null && !StringUtils.isEmpty(faqListUrl) && ChatMqttHelper.isServiceAvailable(activity)) {
            FaqLoadTask task = new FaqLoadTask();
            Thread thread = new Thread(task);
            thread.start();
        }
    }

    public  static  void uploadFaq(final String faqId, final String title, final String sectionId, final String detail) {
        // An empty id or title ends the upload at once and clears faqLoading, so the loading state
        // is not left set; otherwise submitFaqRemotely clears or refreshes that state from the
        // post result.
        if (StringUtils.isEmpty(faqId) || StringUtils.isEmpty(title))
            ChatLoadState.faqLoading = false;
        else {
            submitFaqRemotely(faqId, title, sectionId, detail);
        }
    }

    //默认faq 初始化,所有faq列表
    public static void loadDefaultFaqs() {
        String faqListUrl = MqttChatManager.getSessionToken();
        if (StringUtils.isEmpty(faqListUrl)) {
            faqListUrl = "https://support.example/api" + "/faqs1";
        }
        // After the fallback above the URL is never empty, so each call starts a FaqRefreshTask on
        // a new thread.
        if (!StringUtils.isEmpty(faqListUrl)) {
            new Thread(new FaqRefreshTask()).start();
        }
    }



    public static void updateFaqDetail(final String faqId, final String faqKey ) {
        // A missing id or key, or no session base URL yet, falls back to a full default reload
        // instead of a patch.
        if (StringUtils.isEmpty(faqId)||StringUtils.isEmpty(faqKey))
            loadDefaultFaqs();
        else {
            if (StringUtils.isEmpty(ElvaManager.getInstance().getSessionStore().getBaseUrl()))
                loadDefaultFaqs();
            else {
                // On success the key is marked synced before its operation data is fetched, so the
                // flag is set even if that fetch then fails; on failure the default list is
                // reloaded.
                FaqApi.patchFaq(faqId, faqKey, new Callback<Void>() {
                    @Override
                    public void onFailure(Throwable error) {
                        loadDefaultFaqs();
                    }

                    @Override
                    public void onSuccess(Void value) {
                        FaqApi.markDetailSynced(faqKey);
                        loadFaqOperation(faqKey);
                    }
                });
            }
        }
    }

    public static void submitFaq(final String faqId, final String faqKey, String sectionId, final String answer) {
        // Returns without any fallback on a missing id or key; the key becomes createFaq's title
        // argument.
        if (StringUtils.isEmpty(faqId)||StringUtils.isEmpty(faqKey))
            return;
        createFaq(faqId, faqKey, sectionId, answer);
    }

    public static void modifyFaq(final String faqId, final String faqKey) {
        // Follows the same steps as updateFaqDetail but uses putFaq, and its fallback is
        // checkAndDownloadFaqs, which itself still needs a foreground activity.
        if (StringUtils.isEmpty(faqId)||StringUtils.isEmpty(faqKey))
            checkAndDownloadFaqs();
        else {
            if (StringUtils.isEmpty(ElvaManager.getInstance().getSessionStore().getBaseUrl())) {
                checkAndDownloadFaqs();
            } else {
                // After a successful put the key is marked synced and then reloaded through
                // refreshFaq, which fetches the detail URL for that key.
                FaqApi.putFaq(faqId, faqKey, new Callback<Void>() {
                    @Override
                    public void onFailure(Throwable error) {
                        checkAndDownloadFaqs();
                    }

                    @Override
                    public void onSuccess(Void value) {
                        FaqApi.markFaqSynced(faqKey);
                        refreshFaq(faqKey);
                    }
                });
            }
        }
    }

    public static void createFaq(final String faqId, final String title, final String sectionId, final String answer) {
        // Puts an empty string second and the title third, the reverse of submitFaqRemotely; on
        // success it passes the section id and answer to FaqApi.cacheFaq.
        FaqApi.postFaq(faqId, "", title, answer, new Callback<Void>() {

            @Override
            public void onFailure(Throwable error) {
            }

            @Override
            public void onSuccess(Void value) {
                FaqApi.cacheFaq(sectionId, answer);
            }
        });
    }

    /**
     * Loads a single faq by key and stores it locally.
     */
    private static void loadFaqDetail(String faqKey) {
        // Returns early, with no fallback, on an empty key or when no base URL is known yet.
        if (StringUtils.isEmpty(faqKey)) {
            return;
        }
        String mqttBaseUrl = ElvaManager.getInstance().getSessionStore().getBaseUrl();
        if (StringUtils.isEmpty(mqttBaseUrl)) {
            return;
        }
        // The base URL is joined as is, so it must end with a separator: base B/ with language en
        // and key k12 gives B/json/faq/en/k12.
        String detailUrl = mqttBaseUrl + "json/faq/" + ChatSettings.getInstance().getLanguage() + "/" + faqKey;
        try {
            JSONObject jsonObject = new JSONObject(HttpUtils.httpGet(detailUrl));
            // A missing faqkey comes back from optString as an empty string rather than an
            // exception.
            String faqDbKey = jsonObject.optString("faqkey");
            // Save faq into database
            JSONArray jsonArr = jsonObject.optJSONArray("faqlist");
            // Only a present faqlist array is saved: metadata is enabled first, then the records
            // are saved and the db key, first-init flag and device language are recorded; a
            // missing array or malformed JSON starts a full background download instead.
            if (jsonArr != null) {
                ElvaManager.getInstance().enableMetadata = true;
                (new RecordQueryProxy()).saveRecords(jsonArr);
                ChatSettings.getInstance().setFaqDbKey(faqDbKey);
                String language = ElvaManager.getInstance().getDeviceInfo().getLanguage();
                PreferenceUtils.saveBoolean("isFirstinit", true);
                PreferenceUtils.saveString("sqliteFaqLanguage", language);
            } else {
                checkAndDownloadFaqs();
            }
        } catch (JSONException e) {
            checkAndDownloadFaqs();
            e.printStackTrace();
        }

    }



    public static void loadAllFaqs() {
        // dirReady is cleared first and set true only after a full list is saved, so readers see
        // false during the fetch and after any failure, including a JSON parse error.
        ChatSettings.dirReady = false;
        String mqttBaseUrl = ElvaManager.getInstance().getSessionStore().getBaseUrl();
        if (StringUtils.isEmpty(mqttBaseUrl)) {
            ChatSettings.dirReady = false;
            return;
        }
        // Same layout as the detail URL but ending at the language folder, for example
        // B/json/faq/en/, and read with httpFetch rather than httpGet.
        String faqResUrl = mqttBaseUrl + "json/faq/" + ChatSettings.getInstance().getLanguage() + "/";
        try {
            JSONObject jsonObject = new JSONObject(HttpUtils.httpFetch(faqResUrl));
            String faqKey = jsonObject.optString("faqkey");
            JSONArray faqList = jsonObject.optJSONArray("faqlist");
            if (faqList != null) {
                ElvaManager.getInstance().enableMetadata = true;
                (new RecordQueryProxy()).saveRecords(faqList);
                ChatSettings.getInstance().setFaqDbKey(faqKey);
                String language = ElvaManager.getInstance().getDeviceInfo().getLanguage();
                PreferenceUtils.saveBoolean("isFirstinit", true);
                PreferenceUtils.saveString("sqliteFaqLanguage", language);
                ChatSettings.dirReady = true;
            } else {
                ChatSettings.dirReady = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private static void submitFaqRemotely( final String faqId, String title, final String sectionId, final String detail) {
        // Puts the title second and an empty string third; failure clears faqLoading, while
        // success passes the section id and detail to FaqApi.cacheFaq and refreshes the FAQ state
        // for the current app id and device language.
        FaqApi.postFaq(faqId, title, "", detail, new Callback<Void>() {

            @Override
            public void onFailure(Throwable error) {
                ChatLoadState.faqLoading = false;

            }

            @Override
            public void onSuccess(Void value) {
                FaqApi.cacheFaq(sectionId, detail);
                ChatLoadState.updateFaqState(ElvaManager.getInstance().getSessionStore().getAppId(),ElvaManager.getInstance().getDeviceInfo().getLanguage());
            }
        });
    }


    private static void loadFaqOperation(String faqKey) {
        if (StringUtils.isEmpty(faqKey)) {
            return;
        }
        String mqttBaseUrl = ElvaManager.getInstance().getSessionStore().getBaseUrl();
        if (StringUtils.isEmpty(mqttBaseUrl)) {
            return;
        }
        // Operation data is read per key from json/faqop/<language>/<key> and saved through
        // FaqQueryProxy, with the device language stored under its own preference key.
        String resultUrl = mqttBaseUrl + "json/faqop/" + ChatSettings.getInstance().getLanguage() + "/" + faqKey;
        try {
            JSONObject resultJson = new JSONObject(HttpUtils.httpGet(resultUrl));
            // Unlike optJSONArray in the other loaders, getJSONArray throws JSONException when
            // faqlist is missing or not an array, and the catch turns that into a default reload.
            JSONArray faqArrayResult = resultJson.getJSONArray("faqlist");
            if (faqArrayResult != null) {
                // Sets enablePush before saving, where the other loaders set enableMetadata.
                ElvaManager.getInstance().enablePush = true;
                (new FaqQueryProxy()).saveFaqs(faqArrayResult);
                String language = ElvaManager.getInstance().getDeviceInfo().getLanguage();
                PreferenceUtils.saveString("sqliteFaqOPLanguage", language);
            }else {
                loadDefaultFaqs();
            }
        } catch (JSONException e) {
            loadDefaultFaqs();
            e.printStackTrace();
        }

    }
}
