package com.fendelix.chat.app.sdks.upload;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * What ImageCompressor reads from an image file before compressing it.
 */
public final class ImageMetadata {

    /**
     * Clockwise rotation in degrees (0, 90, 180 or 270) from the EXIF orientation; 0 when the file
     * has none or cannot be read.
     */
    public static int readRotation(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * {width, height} in pixels, decoded from the header only; {-1, -1} when it is no image.
     */
    public static int[] readSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
