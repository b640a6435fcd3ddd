package com.miraro.chatbot.faq;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miraro.chatbot.datastore.ChatSettings;
import com.miraro.chatbot.view.ActivityTracker;

/**
 * Open helper for the form FAQ database, shared as one instance through getInstance().
 */
public class FaqFormDatabaseHelper extends SQLiteOpenHelper {

    private FaqFormDatabaseHelper(Context context) {
        this(context, "__elva__db_faqForm");
    }

    /** For the component's other FAQ databases: these tables under their own name. */
    protected FaqFormDatabaseHelper(Context context, String name) {
        // Changing the version from 3 in either direction runs onUpgrade or onDowngrade, which
        // discard all rows instead of migrating them.
        super(context, name, null, 3);
    }

    public static FaqFormDatabaseHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(
                "CREATE TABLE faqs ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "faqId TEXT NOT NULL,"
                        + "publishId TEXT NOT NULL,"
                        + "sectionId TEXT NOT NULL,"
                        + "title TEXT NOT NULL,"
                        + "body TEXT NOT NULL,"
                        + "isValid INTEGER NOT NULL,"
                        + "isHelpFull INTEGER NOT NULL" + extraFaqColumns() + ");"

        );
        database.execSQL(
                "CREATE TABLE sections ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "sectionId TEXT NOT NULL,"
                        + "title TEXT NOT NULL,"
                        + "isValid INTEGER NOT NULL);"
        );
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The key of this list in ChatSettings is reset together with the wiped data, before the tables
        // are rebuilt empty.
        resetKey();
        dropTables(database);
        onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        resetKey();
        dropTables(database);
        onCreate(database);
    }

    /** Columns a subclass adds to the faqs table, each led by a comma. */
    protected String extraFaqColumns() {
        return "";
    }

    /** The settings key of this database's list, reset when its data is wiped. */
    protected void resetKey() {
        ChatSettings.getInstance().resetFaqDbKeyForm();
    }

    public void dropTables(SQLiteDatabase database) {
        // Drop all tables
        database.execSQL("DROP TABLE IF EXISTS faqs");
        database.execSQL("DROP TABLE IF EXISTS sections");
    }

    private static class SingletonHolder {

        /**
         * Built on the first getInstance() call, so ActivityTracker must already hold an
         * application context by then; the JVM runs this initializer once, even across threads.
         */
        private static final FaqFormDatabaseHelper INSTANCE =
                new FaqFormDatabaseHelper(ActivityTracker.getInstance().getApplicationContext());
    }
}
