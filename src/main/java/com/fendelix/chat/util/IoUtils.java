package com.fendelix.chat.util;

import android.database.Cursor;

import java.io.Closeable;

/**
 * Closes streams and cursors in finally blocks; a null argument or a failing close is ignored.
 */
public final class IoUtils {

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
