/*
 * Writes and reads the FAQ list in the database of the shared FaqDatabaseProvider instance.
 */
package com.miraro.chatbot.faq;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;

/** The FAQ list of the FaqDao database. */
public class RecordListWriter extends RecordWriter {

    @Override
    protected SQLiteDatabase openDatabase() {
        return FaqDatabaseProvider.getInstance().getWritableDatabase();
    }

    @Override
    protected boolean insertFaqs(SQLiteDatabase database, String sectionId, JSONArray faqs, String imgUrl) {
        // FaqDao takes no image, so the section's imgUrl is dropped here.
        return FaqDao.insertAll(database, sectionId, faqs);
    }
}
