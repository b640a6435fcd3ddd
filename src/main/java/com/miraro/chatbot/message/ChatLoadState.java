package com.miraro.chatbot.message;

import com.miraro.chatbot.utils.PreferenceUtils;

/** Loading state of the support chat and its FAQ, shared by the sync requests and FAQ tasks. */
public class ChatLoadState {
    /** A FAQ upload is under way. */
    public static boolean faqLoading;
    /** Login history is applied only once per session. */
    public static boolean incrementalSync;
    /** The history of this session was shown. */
    public static boolean messagesLoaded;
    /** The FAQ list must be fetched again. */
    public static boolean needRefresh = true;

    /** Starts a session for an app: nothing loaded yet. */
    public static void configure(String appId, int platform) {
        messagesLoaded = false;
        needRefresh = true;
    }

    /** Records that the FAQ of an app and language was stored, and ends the upload. */
    public static void updateFaqState(String appId, String language) {
        PreferenceUtils.saveLong("faq_state_" + appId + "_" + language, System.currentTimeMillis());
        faqLoading = false;
    }
}
