/*
 * Checks whether a path names an existing file, and writes a Bitmap to a file as PNG. Paths with
 * whitespace are treated as absent. saveBitmap leaves any existing file as it is and deletes a
 * partly written one on failure.
 */
package com.fendelix.chat.module.chat.helper.image;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class ImageFiles {

    /**
     * Returns null for a null path or for any path with a whitespace character, so "a b.png" makes
     * exists report false even if that file is on disk.
     */
    private static File toSafeFile(String path) {
        if (path != null) {
            for (int i = 0; i < path.length(); i++) {
                if (Character.isWhitespace(path.charAt(i))) {
                    return null;
                }
            }
        }
        return path == null ? null : new File(path);
    }

    public static boolean exists(String path) {
        File file = toSafeFile(path);
        return file != null && file.exists();
    }

    /**
     * Returns true without writing when the file already exists; its content is not compared with
     * the bitmap. Otherwise the bitmap is compressed to PNG at quality 100 in memory and then
     * copied to the file in 1024-byte chunks.
     */
    public static boolean saveBitmap(Bitmap bmp, File file) {
        if (bmp == null) {
            return false;
        }
        try {
            if (file.exists()) {
                return true;
            } else {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);

                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                FileOutputStream os = new FileOutputStream(file);
                try {
                    byte buffer[] = new byte[1024];
                    int count;
                    while ((count = is.read(buffer, 0, 1024)) != -1) {
                        os.write(buffer, 0, count);
                    }

                    is.close();
                    os.flush();
                    os.close();
                    return true;
                } catch (Throwable writeError) {
                    try {
                        os.close();
                    } catch (Throwable ignoredClose) {
                    }
                    file.delete();
                    return false;
                }
            }
        } catch (Throwable ignored) {
            return false;
        }
    }
}
