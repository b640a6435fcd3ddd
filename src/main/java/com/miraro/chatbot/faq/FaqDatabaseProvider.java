package com.miraro.chatbot.faq;

import android.content.Context;

import com.miraro.chatbot.datastore.ChatSettings;
import com.miraro.chatbot.view.ActivityTracker;

/**
 * Open helper for the FaqDao FAQ database, shared as one instance through getInstance(): the
 * tables of FaqFormDatabaseHelper under its own name and settings key.
 */
public class FaqDatabaseProvider extends FaqFormDatabaseHelper {

    private FaqDatabaseProvider(Context context) {
        super(context, "__elva__db_faq");
    }

    public static FaqDatabaseProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected void resetKey() {
        ChatSettings.getInstance().resetFaqDbKey();
    }

    private static class SingletonHolder {
        private static final FaqDatabaseProvider INSTANCE =
                new FaqDatabaseProvider(ActivityTracker.getInstance().getApplicationContext());
    }
}
