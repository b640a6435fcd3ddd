/*
 * Wraps a form-based FAQ data source and a list writer behind availability checks, so callers get
 * null or false instead of touching them before they exist. Both are created only while
 * ActivityTracker reports a current activity; if none exists at construction, each later call
 * retries creation. Queries also require ElvaManager's enableLog flag, while saving does not.
 */
package com.miraro.chatbot.datastore;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.faq.FaqDataSource;
import com.miraro.chatbot.faq.FormFaqDao;
import com.miraro.chatbot.faq.ListSaver;
import com.miraro.chatbot.faq.RecordWriter;
import com.miraro.chatbot.faq.model.FaqDetail;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.List;

import org.json.JSONArray;

public class ChatQueryProxy {
    /**
     * True once initImpls has created both impl and listImpl; while false, the two fields may
     * still be null.
     */
    private boolean available;
    private FaqDataSource impl;
    private RecordWriter listImpl;

    public ChatQueryProxy() {
        available = initImpls();
    }

    private boolean initImpls() {
        try {
            if (ActivityTracker.getCurrentActivity()!= null) {
                impl = new FormFaqDao();
                listImpl = new ListSaver();

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Skips the enableLog check that queryRecords applies.
     */
    public boolean saveRecords(JSONArray results) {
        if (!available) {
            available = initImpls();
        }
        if (!available) {
            return false;
        }
        return listImpl.write(results);
    }

    /**
     * Checks the enableLog flag before any retry, so with logging disabled no creation of the data
     * sources is attempted.
     */
    private boolean ensureAvailable() {
        if (!ElvaManager.getInstance().enableLog) {
            return false;
        }
        if (!available) {
            available = initImpls();
        }
        if (!available) {
            return false;
        }
        return true;
    }

    public List<FaqDetail> queryRecords(String key) {
        if (!ensureAvailable()) {
            return null;
        }
        return impl.findBySection(key);
    }

}
