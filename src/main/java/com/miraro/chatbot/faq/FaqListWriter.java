package com.miraro.chatbot.faq;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;

/** The FAQ list of the ImageFaqDao database; entries keep the section's image as a fallback. */
public class FaqListWriter extends RecordWriter {

    @Override
    protected SQLiteDatabase openDatabase() {
        return FaqDatabaseHelper.getInstance().getWritableDatabase();
    }

    @Override
    protected boolean insertFaqs(SQLiteDatabase database, String sectionId, JSONArray faqs, String imgUrl) {
        return ImageFaqDao.insertAll(database, sectionId, faqs, imgUrl);
    }
}
