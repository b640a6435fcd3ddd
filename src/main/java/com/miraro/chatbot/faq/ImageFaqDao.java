/*
 * Stores and reads FAQ rows that also carry lastUpdateTime, lastUpdateDate and imgUrl, using the
 * FaqDatabaseHelper singleton. insertAll fills those columns from optional JSON keys, with a
 * fallback image URL for the whole array. findBySection reads the extendedFields projection, and
 * the id lookups read whole rows of eleven columns. Text searches run no query and return empty
 * lists. Each database call holds the helper's lock and closes the helper when done.
 */
package com.miraro.chatbot.faq;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.miraro.chatbot.faq.fields.FaqFieldNames;
import com.miraro.chatbot.faq.model.FaqDetail;
import com.miraro.chatbot.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageFaqDao implements FaqDataSource {

    private SQLiteDatabase database;
    /**
     * A singleton, so synchronizing on it serializes access across every ImageFaqDao.
     */
    private final FaqDatabaseHelper helper = FaqDatabaseHelper.getInstance();

    private static ContentValues buildValues(String sectionId, JSONObject faqItem, String imgUrl)
            throws JSONException {
        ContentValues values = new ContentValues();
        values.put("faqId", faqItem.getString("kmContentId"));
        values.put("publishId", faqItem.getString("kmMainid"));
        values.put("sectionId", sectionId);
        values.put("title", faqItem.getString("question"));
        values.put("body", faqItem.getString("content"));
        values.put("isValid", faqItem.getInt("isValid"));
        values.put("isHelpFull", 0);
        // These three keys are optional and stored as empty strings when absent, unlike the
        // required keys above, which throw JSONException.
        String lastUpdateTime = faqItem.has("lastUpdateTime") ? faqItem.getString("lastUpdateTime") : "";
        String lastUpdateDate = faqItem.has("lastUpdateDate") ? faqItem.getString("lastUpdateDate") : "";
        String tmpImgUrl = faqItem.has("imgUrl") ? faqItem.getString("imgUrl") : "";
        // The item's own image URL wins; the given one is only a fallback when the item has none
        if (!StringUtils.isEmpty(tmpImgUrl) || StringUtils.isEmpty(imgUrl)){
            imgUrl = tmpImgUrl;
        }
        // Given an item imgUrl of b.png and a fallback of a.png, b.png is stored. With no item
        // imgUrl and a fallback of a.png, a.png is stored. When both are empty, the item's empty
        // value is stored.
        values.put("lastUpdateTime", lastUpdateTime);
        values.put("lastUpdateDate", lastUpdateDate);
        values.put("imgUrl", imgUrl);
        return values;
    }

    /**
     * imgUrl is the fallback image for every item in the array. Returns true once any item has
     * isValid 1. A JSON error ends the loop, keeping earlier rows.
     */
    public static boolean insertAll(SQLiteDatabase database, String sectionId, JSONArray array, String imgUrl) {
        boolean hasValidSection = false;
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                database.insert("faqs", null, buildValues(sectionId, item, imgUrl));
                hasValidSection = hasValidSection ||
                        (item.getInt("isValid") == 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hasValidSection;
    }

    /**
     * Reads positions 0 to 10 of a null-projection query, so the three extra columns must follow
     * isHelpFull in this order.
     */
    private static FaqDetail readItem(Cursor cursor) {
        return new FaqDetail(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), cursor.getString(4), cursor.getString(5),
                cursor.getInt(6), cursor.getInt(7), cursor.getString(8),
                cursor.getString(9), cursor.getString(10));
    }

    /**
     * Reads positions 0 to 8 of extendedFields; every summary gets id 0 and a null body.
     */
    private static FaqDetail readSummary(Cursor cursor) {
        return new FaqDetail(0L, cursor.getString(0), cursor.getString(1),
                cursor.getString(2), cursor.getString(3), null,
                cursor.getInt(4), cursor.getInt(5),
                cursor.getString(6), cursor.getString(7),
                cursor.getString(8));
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
            Cursor cursor = database.query("faqs", FaqFieldNames.extendedFields,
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
        // Runs no query: any text yields an empty list.
        return new ArrayList<>();
    }

    @Override
    public FaqDetail findByPublishId(String publishId) {
        // An empty id gives an empty FaqDetail, while an unknown id gives null.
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
            // Only the first matching row is read if several share the faqId.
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
        // 1 for helpful and -1 otherwise; rows start at 0 from buildValues.
        values.put("isHelpFull", helpful ? 1 : -1);

        synchronized (helper) {
            openWritable();
            // Updates every row with this faqId; none changes when it is absent.
            database.update("faqs", values, "faqId = ?", new String[]{faqId});
            closeDb();
        }
    }

    public void closeDb() {
        helper.close();
    }
}
