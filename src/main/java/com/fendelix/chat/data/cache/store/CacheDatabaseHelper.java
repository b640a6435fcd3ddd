/*
 * Opens a SQLite file named cache.db at schema version 1 and holds a single helper, which init
 * must set before getInstance is called. The schema has two tables of the same shape, each storing
 * a key and a blob along with a creation time and a lifetime per row.
 */
package com.fendelix.chat.data.cache.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDatabaseHelper extends SQLiteOpenHelper {

    private static CacheDatabaseHelper instance;

    private CacheDatabaseHelper(Context context) {
        super(context, "cache.db", null, 1);
    }

    public synchronized static CacheDatabaseHelper getInstance() {
        if (instance == null) {
            // Throws instead of creating the helper lazily, because creating it needs a Context,
            // which only init receives.
            throw new NullPointerException("CacherDatabaseHelper should be init before use");
        }
        return instance;
    }

    public synchronized static void init(Context context) {
        instance = new CacheDatabaseHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE (key) ON CONFLICT REPLACE makes an insert with an existing key delete the old row
        // and add a new one, so each key has at most one row.
        db.execSQL("CREATE TABLE " + "general_cache" + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "key TEXT NOT NULL," +
                "blob BLOB NOT NULL," +
                "create_timestamp INTEGER NOT NULL," +
                "valid_duration INTEGER NOT NULL," +
                "UNIQUE (key) ON CONFLICT REPLACE)");

        db.execSQL("CREATE TABLE " + "elite_cache" + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "key TEXT NOT NULL," +
                "blob BLOB NOT NULL," +
                "create_timestamp INTEGER NOT NULL," +
                "valid_duration INTEGER NOT NULL," +
                "UNIQUE (key) ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every cached row and rebuilds both tables.
        db.execSQL("DROP TABLE IF EXISTS general_cache");
        db.execSQL("DROP TABLE IF EXISTS elite_cache");
        onCreate(db);
    }
}
