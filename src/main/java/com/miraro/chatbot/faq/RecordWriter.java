package com.miraro.chatbot.faq;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miraro.chatbot.faq.model.FaqItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a FAQ list (its sections and their entries) in one FAQ database and reads the sections
 * back. A list from the server is a JSON array of sections:
 * {"sectionId":"1","title":"Account","imgUrl":"...","faqs":[{"kmContentId":..,"kmMainid":..,
 * "question":..,"content":..,"isValid":1}, ...]}. Each subclass names its database and how its
 * DAO inserts the entries.
 */
public abstract class RecordWriter {

    protected abstract SQLiteDatabase openDatabase();

    /** Inserts one section's entries; true when one of them is valid. */
    protected abstract boolean insertFaqs(SQLiteDatabase database, String sectionId, JSONArray faqs, String imgUrl);

    /** Replaces the stored list; true when at least one section holds a valid entry. */
    public synchronized boolean write(JSONArray sections) {
        SQLiteDatabase database = openDatabase();
        boolean anyValid = false;
        database.beginTransaction();
        try {
            database.delete("faqs", null, null);
            database.delete("sections", null, null);
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.getJSONObject(i);
                String sectionId = section.getString("sectionId");
                JSONArray faqs = section.optJSONArray("faqs");
                boolean valid = faqs != null && insertFaqs(database, sectionId, faqs, section.optString("imgUrl"));
                ContentValues values = new ContentValues();
                values.put("sectionId", sectionId);
                values.put("title", section.optString("title"));
                values.put("isValid", valid ? 1 : 0);
                database.insert("sections", null, values);
                anyValid = anyValid || valid;
            }
            database.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
            anyValid = false;
        } finally {
            database.endTransaction();
        }
        return anyValid;
    }

    /**
     * The valid sections, in stored order. Like FaqDao's details, a section item keeps what the
     * list shows (the section's title) as its sectionId, and what opens it (its id) as its title.
     */
    public synchronized List<FaqItem> listAll() {
        List<FaqItem> items = new ArrayList<>();
        Cursor cursor = openDatabase().query("sections", new String[]{"sectionId", "title"},
                "isValid = ?", new String[]{"1"}, null, null, "_id");
        try {
            int order = 0;
            while (cursor.moveToNext()) {
                items.add(new FaqItem(cursor.getString(0), cursor.getString(1), order++));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** The section with this id, or null. */
    public synchronized FaqItem queryFaq(String sectionId) {
        Cursor cursor = openDatabase().query("sections", new String[]{"sectionId", "title"},
                "sectionId = ?", new String[]{sectionId}, null, null, null);
        try {
            return cursor.moveToFirst() ? new FaqItem(cursor.getString(0), cursor.getString(1), 0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The valid entries of one section, as items that carry their publish id. */
    public synchronized List<FaqItem> queryFaqsByRecord(String sectionId) {
        List<FaqItem> items = new ArrayList<>();
        Cursor cursor = openDatabase().query("faqs", new String[]{"_id", "title", "sectionId", "publishId"},
                "sectionId = ? AND isValid = ?", new String[]{sectionId, "1"}, null, null, "_id");
        try {
            int order = 0;
            while (cursor.moveToNext()) {
                int publishId;
                try {
                    publishId = Integer.parseInt(cursor.getString(3));
                } catch (NumberFormatException e) {
                    publishId = 0;
                }
                items.add(new FaqItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2), order++, publishId));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** Drops the stored list, so that the next load fetches it whole. */
    public synchronized void refresh() {
        SQLiteDatabase database = openDatabase();
        database.delete("faqs", null, null);
        database.delete("sections", null, null);
    }
}
