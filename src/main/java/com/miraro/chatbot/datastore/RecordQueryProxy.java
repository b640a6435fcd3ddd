/*
 * Wraps the default FAQ data source and a record list writer behind ElvaManager's enableMetadata
 * flag and a lazy creation step that needs a current activity from ActivityTracker. Gated methods
 * return null when the flag is off or creation fails, so callers cannot tell the two apart.
 * Lookups by FAQ id, publish id, title, body and section go to the data source; listing, single
 * FAQ and per-record FAQ queries go to the writer. Saving records and setting the helpful flag
 * bypass the flag but still retry creation.
 */
package com.miraro.chatbot.datastore;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.faq.FaqDao;
import com.miraro.chatbot.faq.FaqDataSource;
import com.miraro.chatbot.faq.RecordListWriter;
import com.miraro.chatbot.faq.RecordWriter;
import com.miraro.chatbot.faq.model.FaqDetail;
import com.miraro.chatbot.faq.model.FaqItem;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.List;

import org.json.JSONArray;

public class RecordQueryProxy {
    /**
     * False until initImpls succeeds; the constructor tries once and each later call tries again
     * while it stays false.
     */
    private boolean available;
    private FaqDataSource impl;
    private RecordWriter listImpl;


    public RecordQueryProxy() {
        available = initImpls();
    }

    private boolean initImpls() {
        try {
            if (ActivityTracker.getCurrentActivity()!= null) {
                impl = new FaqDao();
                listImpl = new RecordListWriter();

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Not gated by enableMetadata. While unavailable, retries initImpls and returns false if that fails.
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

    private boolean ensureAvailable() {
        if (!ElvaManager.getInstance().enableMetadata) {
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

    public List<FaqItem> queryFaqsByRecord(String id) {
        if (!ensureAvailable()) {
            return null;
        }
        return listImpl.queryFaqsByRecord(id);
    }

    /**
     * Matches against titles; queryRecordsByName below matches against bodies instead.
     */
    public List<FaqDetail> queryRecordList(String names) {
        if (!ensureAvailable()) {
            return null;
        }
        return impl.searchByTitle(names);
    }

    public FaqDetail queryRecord(String id) {
        if (!ensureAvailable()) {
            return null;
        }
        return impl.findByFaqId(id);
    }

    /**
     * Looks up by publish id, whereas queryRecord looks up by FAQ id.
     */
    public FaqDetail queryRecordById(String id) {
        if (!ensureAvailable()) {
            return null;
        }
        return impl.findByPublishId(id);
    }

    /**
     * Not gated by enableMetadata. While unavailable, retries initImpls and does nothing if that
     * fails. Note the argument order is swapped when passed to updateHelpful(flag, id).
     */
    public void setRecordFlag(String id, boolean flag) {
        if (!available) {
            available = initImpls();
        }
        if (!available) {
            return;
        }
        impl.updateHelpful(flag, id);
    }


    public List<FaqItem> listAllFaqs() {
        if (!ensureAvailable()) {
            return null;
        }
        return listImpl.listAll();
    }

    public List<FaqDetail> queryRecordsByName(String name) {
        if (!ensureAvailable()) {
            return null;
        }
        return impl.searchByBody(name);
    }

    /**
     * Served by the list writer rather than the data source, and returns a FaqItem, not a
     * FaqDetail.
     */
    public FaqItem queryFaq(String id) {
        if (!ensureAvailable()) {
            return null;
        }
        return listImpl.queryFaq(id);
    }
}
