/*
 * Prepares images for upload, tests file names and strings, and draws rounded-corner bitmaps, and
 * the class also acts as a Universal Image Loader BitmapProcessor through process. uploadImage is
 * called from ChatMediaHelper.handleSelectedMedia. When scaling, it decodes a downsampled copy,
 * recompresses it into ElvaUploadImg and passes it to ChatMediaHelper.startUpload. Without
 * scaling, the original is uploaded unless it is over the size threshold, in which case the method
 * calls itself again with scaling on.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.miraro.chatbot.core.ElvaManager;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Objects;
import java.util.regex.Pattern;

public class ImageUtils implements BitmapProcessor {

    public static boolean isHttpUrl(String url) {
        return url.startsWith("http") || url.startsWith("https");
    }

    /**
     * Returns the larger side's ratio to 2000, rounded. For 4000×3000 that is max(round(2.0),
     * round(1.5)) = 2. For 2500×1000 it is round(1.25) = 1, so no downsampling happens even though
     * a side exceeds 2000.
     */
    private static int calculateSampleSize(BitmapFactory.Options options) {
        int width = options.outWidth;
        int height = options.outHeight;
        if (width > 2000 || height > 2000) {
            return Math.max(Math.round(1.0f * width / 2000),
                    Math.round(1.0f * height / 2000));
        } else {
            return 1;
        }
    }

    public static String stripFilePrefix(String uriOrPath) {
        return uriOrPath.startsWith("file://") ? uriOrPath.replace("file://", "") : uriOrPath;
    }

    /**
     * Matching is case-sensitive against the entries of SdkInfo.imageExtensions, and the dot is
     * added here.
     */
    public static boolean isImageFile(String fileName) {
        for (String ext : SdkInfo.imageExtensions) {
            if (fileName.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoFile(String fileName) {
        for (String ext : SdkInfo.videoExtensions) {
            if (fileName.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs at least one digit 0-9 and nothing else. "007" is true, while "-1" and the empty
     * string are false.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[\\d]+$");
        return pattern.matcher(str).matches();
    }

    /**
     * Looks only at fields declared by the runtime class itself, not by its superclasses. Returns
     * true at the first null or empty-string value, and false if reflection throws.
     */
    private static boolean hasEmptyField(Object o) {
        try {
            Class obj = o.getClass(); // 获取Class对象
            Field[] fields = obj.getDeclaredFields(); // 获取所有字段
            for (Field field : fields) {
                field.setAccessible(true); // 设置字段可以访问
                if (field.get(o) == null || field.get(o).equals("")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The shader matrix stretches the source to the target size on each axis, so a 200×100 source
     * drawn at 100×100 uses scales 0.5 and 1.0. The result is a new ARGB_8888 bitmap, and a null
     * source throws.
     */
    public static Bitmap toRoundedBitmap(Bitmap originBitmap,
                                         int targetWidth,
                                         int targetHeight,
                                         int cornerRadius) {
        Objects.requireNonNull(originBitmap, "Bitmap can't be null");
        BitmapShader shader;
        float scaleWidth = ((float) targetWidth) / originBitmap.getWidth();
        float scaleHeight = ((float) targetHeight) / originBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        shader = new BitmapShader(originBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Bitmap roundedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, targetWidth, targetHeight);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        return roundedBitmap;
    }

    static void uploadImage(Activity activity, boolean isNeedScale, String filePath) {
        boolean hasEmptyError = false;
        File uploadFile = new File(filePath);
        if (isNeedScale && activity != null) {
            BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
            // This bounds-only pass fills outWidth and outHeight and returns no bitmap.
            factoryOptions.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, factoryOptions);
            factoryOptions.inSampleSize = calculateSampleSize(factoryOptions);
            // ARGB_4444 uses 2 bytes per pixel instead of 4, which lowers the risk of the
            // OutOfMemoryError caught below.
            factoryOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
            factoryOptions.inJustDecodeBounds = false;
            try {
                bitmap = BitmapFactory.decodeFile(filePath, factoryOptions);
                if (bitmap == null) {
                    ChatUiHelper.showUploadError(activity);
                    return;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                ChatUiHelper.showUploadError(activity);
                return;
            }
            hasEmptyError = ImageUtils.hasEmptyField(bitmap);
            String filename = ElvaManager.getInstance().getDeviceInfo().getSessionId() + "_" + System.currentTimeMillis();
            String savePath = activity.getExternalFilesDir(null) + "/ElvaUploadImg/";
            File file = new File(savePath);
            // The scaled copy is written only if ElvaUploadImg already exists, since nothing here
            // creates it. Otherwise the original file is uploaded.
            if (file.exists()) {
                // The file gets a .png name, but the bytes written are JPEG at quality 10.
                file = new File(savePath, filename + ".png");
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, bos);
                }
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    fos.write(bos.toByteArray());
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    ChatUiHelper.showUploadError(activity);
                    return;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                file = new File(filePath);
            }
            uploadFile = file;
        }
        // Only the unscaled branch can take this retry, because hasEmptyError is set only while
        // scaling. A scaled call always goes on to the upload.
        if (!isNeedScale && uploadFile.length() / 1000 > 4 * 1000 && !hasEmptyError) {
            uploadImage(activity, true, filePath);
        } else if (activity != null) {
            ChatMediaHelper.startUpload(activity, uploadFile, "1", String.valueOf(System.currentTimeMillis()), "Upload-Image");
        }
    }

    /** As an image loader processor: the loaded image with the rounded corners of the chat's media. */
    @Override
    public Bitmap process(Bitmap bitmap) {
        // Output keeps the input size, so both scale factors are 1 and only the 12-pixel corners
        // change.
        return toRoundedBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), 12);
    }
}
