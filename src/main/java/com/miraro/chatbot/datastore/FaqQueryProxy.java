/*
 * Wraps an image FAQ data source and a FAQ list writer, returning null or doing nothing unless
 * ElvaManager's enablePush flag is on and both objects exist. They are created only while
 * ActivityTracker reports a current activity, so each gated call retries creation until one does.
 * Lookups by id or section go to the data source; listing and refresh go to the list writer.
 */
package com.miraro.chatbot.datastore;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.faq.FaqDataSource;
import com.miraro.chatbot.faq.FaqListWriter;
import com.miraro.chatbot.faq.ImageFaqDao;
import com.miraro.chatbot.faq.RecordWriter;
import com.miraro.chatbot.faq.model.FaqDetail;
import com.miraro.chatbot.faq.model.FaqItem;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.List;

import org.json.JSONArray;

public class FaqQueryProxy {
    private boolean available;
    private FaqDataSource impl;
    private RecordWriter listImpl;

    public FaqQueryProxy() {
        available = initImpls();
    }

    private boolean initImpls() {
        try {
            if (ActivityTracker.getCurrentActivity() != null) {
                impl = new ImageFaqDao();
                listImpl = new FaqListWriter();

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The flag is checked first, so with enablePush off no creation is attempted and every gated
     * method returns null or returns early.
     */
    private boolean ensureAvailable() {
        if (!ElvaManager.getInstance().enablePush) {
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

    public List<FaqItem> listAllFaqs() {
        if (!ensureAvailable()) {
            return null;
        }
        return listImpl.listAll();
    }

    public boolean saveFaqs(JSONArray results) {
        return listImpl.write(results);
    }

    public FaqDetail queryFaq(String id) {
        if (!ensureAvailable()) {
            return null;
        }
        return impl.findByFaqId(id);
    }

    public List<FaqDetail> queryFaqs(String key) {
        if (!ensureAvailable()) {
            return null;
        }
        return impl.findBySection(key);
    }

    public void refresh() {
        if (!ensureAvailable()) {
            return;
        }
        listImpl.refresh();
    }
}
