/*
 * Reads and updates rows of the faqs table in the database opened through the shared
 * FaqDatabaseProvider, turning cursor rows into FaqDetail objects. Each query method takes the
 * helper's lock, opens the database into the database field, runs one query and copies the rows
 * out. It then closes the cursor and the helper before returning. The static insertAll writes
 * parsed JSON items through a handle the caller supplies. Rows stored with isValid other than 1
 * are never returned by the section or text searches.
 */
package com.miraro.chatbot.faq;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.miraro.chatbot.faq.fields.FaqFieldNames;
import com.miraro.chatbot.faq.model.FaqDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqDao implements FaqDataSource {

    /**
     * Set by openReadable or openWritable and used by the next query; the query methods here only
     * touch it while holding the helper's lock.
     */
    private SQLiteDatabase database;
    /**
     * One instance is shared by every FaqDao, so synchronizing on it serializes database access
     * across all of them, not just within one object.
     */
    private final FaqDatabaseProvider helper = FaqDatabaseProvider.getInstance();

    /**
     * Throws JSONException if kmContentId, kmMainid, question, content or isValid is missing;
     * isHelpFull starts at 0, meaning no vote recorded yet.
     */
    private static ContentValues buildValues(String sectionId, JSONObject faqItem)
            throws JSONException {
        ContentValues values = new ContentValues();
        values.put("faqId", faqItem.getString("kmContentId"));
        values.put("publishId", faqItem.getString("kmMainid"));
        values.put("sectionId", sectionId);
        values.put("title", faqItem.getString("question"));
        values.put("body", faqItem.getString("content"));
        values.put("isValid", faqItem.getInt("isValid"));
        values.put("isHelpFull", 0);
        return values;
    }

    /**
     * Returns true once any item has isValid 1: values 0,1,0 give true, and an empty array gives
     * false. A malformed item ends the loop, rows already inserted stay, and the flag so far is
     * returned. The caller owns the handle and any transaction; no lock is taken here.
     */
    public static boolean insertAll(SQLiteDatabase database, String sectionId, JSONArray array) {
        boolean hasValidSection = false;
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                database.insert("faqs", null, buildValues(sectionId, item));
                hasValidSection = hasValidSection ||
                        (item.getInt("isValid") == 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hasValidSection;
    }

    /**
     * Reads positions 0 to 7 of a null-projection query, so it depends on the table's column
     * order.
     */
    private static FaqDetail readItem(Cursor cursor) {
        return new FaqDetail(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), cursor.getString(5),
                cursor.getInt(6), cursor.getInt(7));
    }

    /**
     * Reads positions 0 to 5 of the baseFields projection; every summary gets id 0 and a null
     * body.
     */
    private static FaqDetail readSummary(Cursor cursor) {
        return new FaqDetail(0L, cursor.getString(0), cursor.getString(1),
                cursor.getString(2), cursor.getString(3), null,
                cursor.getInt(4), cursor.getInt(5));
    }

    @Override
    public List<FaqDetail> findBySection(String section) {
        // A null or empty section returns an empty list without opening the database.
        if (TextUtils.isEmpty(section)) {
            return new ArrayList<>();
        }
        List<FaqDetail> items = new ArrayList<>();
        synchronized (helper) {
            openReadable();
            Cursor cursor = database.query("faqs", FaqFieldNames.baseFields,
                    "sectionId = ? and isValid=1", new String[]{section},
                    null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    items.add(readSummary(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            // The helper is closed after every call, so the next query reopens the database.
            closeDb();
            return items;
        }
    }

    public void openWritable() {
        database = helper.getWritableDatabase();
    }

    @Override
    public List<FaqDetail> searchByBody(String faqText) {
        List<FaqDetail> items = new ArrayList<>();
        synchronized (helper) {
            openReadable();
            // The text is wrapped in % on both sides, so any body containing it matches: 'reset'
            // matches 'How to reset a password'.
            Cursor cursor = database.query("faqs", null,
                    "isValid=1 and body LIKE ?", new String[]{"%" + faqText + "%"},
                    null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    items.add(readItem(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            closeDb();
            return items;
        }
    }

    @Override
    public FaqDetail findByPublishId(String publishId) {
        // An empty id gives an empty FaqDetail, but an id with no matching row gives null, so
        // callers must handle both.
        if (TextUtils.isEmpty(publishId)) {
            return new FaqDetail();
        }

        FaqDetail item = null;
        synchronized (helper) {
            openReadable();
            Cursor cursor = database.query("faqs", null, "publishId = ?",
                    new String[]{publishId}, null, null, null);
            if (cursor.moveToFirst()) {
                item = readItem(cursor);
            }
            cursor.close();
            closeDb();
        }
        return item;
    }

    @Override
    public List<FaqDetail> searchByTitle(String searchText) {
        List<FaqDetail> items = new ArrayList<>();
        synchronized (helper) {
            openReadable();
            Cursor cursor = database.query("faqs", null,
                    "isValid=1 and title LIKE ?", new String[]{"%" + searchText + "%"},
                    null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    items.add(readItem(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
            closeDb();
            return items;
        }
    }

    @Override
    public FaqDetail findByFaqId(String faqId) {
        if (TextUtils.isEmpty(faqId)) {
            return new FaqDetail();
        }

        FaqDetail item = null;
        synchronized (helper) {
            openReadable();
            Cursor cursor = database.query("faqs", null, "faqId = ?",
                    new String[]{faqId}, null, null, null);
            if (cursor.moveToFirst()) {
                item = readItem(cursor);
            }
            cursor.close();
            closeDb();
        }

        return item;
    }

    public void openReadable() {
        database = helper.getReadableDatabase();
    }

    @Override
    public void updateHelpful(boolean helpful, String faqId) {
        ContentValues values = new ContentValues();
        // 1 for helpful and -1 otherwise, so the 0 written at insert still means no vote.
        values.put("isHelpFull", helpful ? 1 : -1);

        synchronized (helper) {
            openWritable();
            // Updates every row carrying this faqId; nothing changes if none does.
            database.update("faqs", values, "faqId = ?", new String[]{faqId});
            closeDb();
        }
    }

    public void closeDb() {
        helper.close();
    }
}
