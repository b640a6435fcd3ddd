/*
 * Reads, writes and deletes CacheEntry rows in the general_cache table of the shared
 * CacheDatabaseHelper database. A lookup deletes a row once its lifetime has passed, and an insert
 * skips keys that match the static ignore list. Each public method catches every exception, prints
 * it and reports failure as null or false.
 */
package com.fendelix.chat.data.cache.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendelix.chat.util.IoUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheStore {

    private String tableName = "general_cache";

    /**
     * Fetched when a CacheStore is constructed, so CacheDatabaseHelper.init must have run first or
     * construction throws.
     */
    CacheDatabaseHelper dbHelper = CacheDatabaseHelper.getInstance();

    public static List<String> ignoredKeys = new ArrayList<>();

    private ContentValues toContentValues(CacheEntry cacheEntry) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", cacheEntry.getKey());
        contentValues.put("blob", cacheEntry.getMeta());
        contentValues.put("valid_duration", cacheEntry.getValidDuration());
        // The stored creation time is always the time of the insert, so inserting an existing key
        // again restarts its lifetime.
        contentValues.put("create_timestamp", System.currentTimeMillis());
        return contentValues;
    }

    private static boolean isIgnored(String key) {
        for(int i = 0; i < ignoredKeys.size(); i++) {
            String ignoreKey = ignoredKeys.get(i);
            // Keys match by substring in both directions: with "feed_home" in the list, both
            // "feed" and "feed_home_2" are ignored.
            if(key.contains(ignoreKey) || ignoreKey.contains(key)) {
                return true;
            }
        }

        return false;
    }

    public synchronized CacheEntry getEntry(String key) {
        CacheEntry entry = null;

        Cursor cursor = null;

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE key = ? ", new String[] {key});
            if(cursor.moveToFirst()) {
                entry = new CacheEntry(cursor);
            }

            if(entry != null) {
                boolean expired = entry.isExpired();
                if(expired) {
                    // delete is synchronized on the same object, so this re-entrant call, made
                    // while the lock is held, does not block.
                    delete(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(cursor);
        }

        return entry;
    }

    public synchronized boolean insert(CacheEntry entry) {
        boolean success = false;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if(isIgnored(entry.getKey())) {
                return false;
            }

            long rowId = db.insert(tableName, null, toContentValues(entry));
            // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
            // success.
            if(rowId > 0) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    public synchronized boolean delete(String key) {
        boolean success = false;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int rows = db.delete(tableName, "key = ? ", new String[] {key});
            if(rows > 0) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }
}
