package com.miraro.chatbot.utils;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.datastore.ChatSettings;

import org.fusesource.mqtt.client.Callback;
import org.json.JSONObject;

/**
 * The FAQ entry calls of the support server, under the session's base URL ("elva/api/faq/..."):
 * each runs on its own thread and tells its callback whether the server answered {"flag":true}.
 */
public class FaqApi {

    /** Asks for the latest version of an entry's operation data. */
    public static void patchFaq(String faqId, String faqKey, Callback<Void> callback) {
        call("detail", callback, "faqId", faqId, "faqKey", faqKey);
    }

    /** Asks for the latest version of an entry. */
    public static void putFaq(String faqId, String faqKey, Callback<Void> callback) {
        call("update", callback, "faqId", faqId, "faqKey", faqKey);
    }

    /** Sends an entry the player wrote or answered. */
    public static void postFaq(String faqId, String title, String sectionId, String answer, Callback<Void> callback) {
        call("create", callback, "faqId", faqId, "title", title, "sectionId", sectionId, "answer", answer);
    }

    /** Keeps the answer of a section's entry for the FAQ page. */
    public static void cacheFaq(String sectionId, String answer) {
        PreferenceUtils.saveString("aihelp_faq_answer_" + sectionId, answer);
    }

    public static void markDetailSynced(String faqKey) {
        ChatSettings.getInstance().setFaqYYDbKey(faqKey);
    }

    public static void markFaqSynced(String faqKey) {
        ChatSettings.getInstance().setFaqDbKey(faqKey);
    }

    private static void call(final String op, final Callback<Void> callback, final String... pairs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("appId", ElvaManager.getInstance().getSessionStore().getAppId());
                    body.put("language", ChatSettings.getInstance().getLanguage());
                    for (int i = 0; i + 1 < pairs.length; i += 2) {
                        body.put(pairs[i], pairs[i + 1]);
                    }
                    HttpRequest request = new HttpRequest(ElvaManager.getInstance().getSessionStore().getBaseUrl() + "elva/api/faq/" + op);
                    request.setJsonBody(body);
                    if (new JSONObject(request.execute()).optBoolean("flag")) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(new IllegalStateException("faq " + op + " refused"));
                    }
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        }).start();
    }
}
