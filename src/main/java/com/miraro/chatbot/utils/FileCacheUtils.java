package com.miraro.chatbot.utils;

/**
 * Remembers how each FAQ entry was last opened in the FAQ page: where it came from (1 the FAQ
 * list, 2 the operation list), how it was shown, and, for a flagged open, that it is marked.
 */
public class FileCacheUtils {

    public static void saveCache(Integer faqId, int source, int type) {
        PreferenceUtils.saveString("aihelp_faq_open_" + faqId, source + "|" + type);
    }

    public static void saveCacheWithFlag(Integer faqId, int source, int type) {
        saveCache(faqId, source, type);
        PreferenceUtils.saveBoolean("aihelp_faq_flag_" + faqId, true);
    }
}
