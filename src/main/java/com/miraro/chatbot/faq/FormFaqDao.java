/*
 * Serves FAQ rows from the separate form database of FaqFormDatabaseHelper: lookups by section,
 * faqId and publishId, plus helpful votes. Both text searches return an empty list without
 * querying. Every database call locks the singleton helper, opens it, reads or writes, and closes
 * it again.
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

public class FormFaqDao implements FaqDataSource {

    private SQLiteDatabase database;
    /**
     * A singleton, so its lock is shared by every FormFaqDao; its onUpgrade and onDowngrade drop
     * and recreate these tables, emptying them.
     */
    private final FaqFormDatabaseHelper helper = FaqFormDatabaseHelper.getInstance();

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
     * Returns true once any item has isValid 1, and false for an empty array. A JSON error ends
     * the loop, keeping the rows inserted before it. The caller supplies and owns the handle.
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
     * With a null projection the columns arrive in the order FaqFormDatabaseHelper creates them
     * (_id, faqId, publishId, sectionId, title, body, isValid, isHelpFull), which is the order
     * passed to FaqDetail.
     */
    private static FaqDetail readItem(Cursor cursor) {
        return new FaqDetail(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), cursor.getString(5),
                cursor.getInt(6), cursor.getInt(7));
    }

    /**
     * Reads positions 0 to 5 of baseFields; every summary gets id 0 and a null body.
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
            closeDb();
            return items;
        }
    }

    public void openWritable() {
        database = helper.getWritableDatabase();
    }

    @Override
    public List<FaqDetail> searchByBody(String faqText) {
        // Runs no query: any text, including null, yields an empty list.
        return new ArrayList<>();
    }

    @Override
    public FaqDetail findByPublishId(String publishId) {
        if (TextUtils.isEmpty(publishId)) {
            // An empty id gives an empty FaqDetail, while an unknown id gives null.
            return new FaqDetail();
        }

        FaqDetail item = null;
        synchronized (helper) {
            openReadable();
            Cursor cursor = database.query("faqs", null, "publishId = ?",
                    new String[]{publishId}, null, null, null);
            // Only the first matching row is read.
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
        return new ArrayList<>();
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
        // 1 for helpful and -1 otherwise, keeping the insert default of 0 for no vote.
        values.put("isHelpFull", helpful ? 1 : -1);

        synchronized (helper) {
            openWritable();
            database.update("faqs", values, "faqId = ?", new String[]{faqId});
            closeDb();
        }
    }

    public void closeDb() {
        // Closes the shared helper's database; the next open call reopens it.
        helper.close();
    }
}
