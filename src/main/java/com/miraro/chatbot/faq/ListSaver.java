/*
 * Writes and reads the FAQ list in the form FAQ database, through the shared FaqFormDatabaseHelper
 * instance.
 */
package com.miraro.chatbot.faq;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;

/** The FAQ list of the form FAQ database (FormFaqDao). */
public class ListSaver extends RecordWriter {

    @Override
    protected SQLiteDatabase openDatabase() {
        return FaqFormDatabaseHelper.getInstance().getWritableDatabase();
    }

    @Override
    protected boolean insertFaqs(SQLiteDatabase database, String sectionId, JSONArray faqs, String imgUrl) {
        // FormFaqDao takes no image, so the section's imgUrl is dropped here.
        return FormFaqDao.insertAll(database, sectionId, faqs);
    }
}
