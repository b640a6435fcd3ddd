package com.miraro.chatbot.faq;

import android.content.Context;

import com.miraro.chatbot.datastore.ChatSettings;
import com.miraro.chatbot.view.ActivityTracker;

/**
 * Open helper for the ImageFaqDao FAQ database, shared as one instance through getInstance(): the
 * tables of FaqFormDatabaseHelper under its own name and settings key, its entries with their
 * update time, date and image.
 */
public class FaqDatabaseHelper extends FaqFormDatabaseHelper {

    private FaqDatabaseHelper(Context context) {
        super(context, "__elva__db_faqYY");
    }

    public static FaqDatabaseHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected String extraFaqColumns() {
        return ",lastUpdateTime TEXT,lastUpdateDate TEXT,imgUrl TEXT";
    }

    @Override
    protected void resetKey() {
        ChatSettings.getInstance().resetFaqYYDbKey();
    }

    private static class SingletonHolder {
        private static final FaqDatabaseHelper INSTANCE =
                new FaqDatabaseHelper(ActivityTracker.getInstance().getApplicationContext());
    }
}
