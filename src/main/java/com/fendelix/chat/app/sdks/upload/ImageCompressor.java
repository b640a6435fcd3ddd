/*
 * Resizes and re-encodes an image file into a JPEG in the cache directory. compress reads the
 * rotation and size through ImageMetadata, sorts the image into bands by the ratio of its short
 * side to its long side, and derives target dimensions and a kilobyte budget from the long side.
 * Small images in the first two bands are returned unchanged. Otherwise compressToFile decodes a
 * subsampled bitmap, rotates it and saves it at falling JPEG quality until it fits the budget.
 */
package com.fendelix.chat.app.sdks.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    /**
     * Folder where compress writes its output files.
     */
    private File cacheDir;

    public ImageCompressor(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * 计算采样率
     */
    private Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {

        // 首次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        BitmapFactory.decodeFile(filePath, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Doubles the sample size while both halved sides still exceed the request, e.g. 4000x3000
        // against 1000x750 stops at 2, because 1500 / 2 is not above 750.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // The rounded-up ratios then replace the power-of-two value whenever either ratio exceeds
        // 1. For 4000x3000 against 1000x750 both are 4, so inSampleSize becomes 4.
        int heightRatio = (int) Math.ceil(options.outHeight / (float) reqHeight);
        int widthRatio = (int) Math.ceil(options.outWidth / (float) reqWidth);
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 尺寸压缩
     */
    private File compressToFile(String filePath, String targetPath, int width, int height, int rotate,
                                long maxSize) {
        // Subsamples to roughly the requested size, rotates by the EXIF angle, then writes within
        // maxSize kilobytes.
        Bitmap bm = decodeSampledBitmap(filePath, width, height);
        bm = rotateBitmap(rotate, bm);
        return saveBitmap(targetPath, bm, maxSize);
    }

    /**
     * 旋转图片
     */
    private Bitmap rotateBitmap(int rotate, Bitmap bm) {
        Matrix m = new Matrix();
        m.postRotate(rotate);
        // The matrix applies the rotation while copying, and the last argument turns on filtering.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
    }

    /**
     * 保存bitmap
     */
    private File saveBitmap(String filePath, Bitmap bm, long maxSize) {
        // The parent folder is taken as everything before the last "/", and null is returned if it
        // cannot be created.
        String subFilePath = filePath.substring(0, filePath.lastIndexOf("/"));
        File fileDir = new File(subFilePath);
        if (!fileDir.exists()) {
            if (!fileDir.mkdirs()) {
                return null;
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 90;
        bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Quality runs 90, 84, … down to 6, re-encoding each time. The byte count is floored to
        // whole KB, so 60.9 KB counts as 60. At quality 6 the loop stops even if the output is
        // still over budget.
        while (bos.toByteArray().length / 1024 > maxSize && quality > 6) {
            bos.reset();
            quality -= 6;
            bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        // The encoded bytes are already in bos, so the bitmap's pixels can be released before the
        // write.
        bm.recycle();
        try (FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
            fileOutputStream.write(bos.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The partial file is dropped; the uploader catches this and sends the uncompressed one.
            new File(filePath).delete();
            throw new IllegalStateException(e);
        }
        return new File(filePath);
    }

    /**
     * Writes to cacheDir/<targetFileName or current millis>.jpg, and may instead return imageFile
     * itself when it is already small enough.
     */
    public File compress(File imageFile, String targetFileName) {
        String path = cacheDir.getAbsolutePath() + File.separator
                + (targetFileName == null ? Long.valueOf(System.currentTimeMillis()) : targetFileName) + ".jpg";
        String imageFilePath = imageFile.getAbsolutePath();
        int rotate = ImageMetadata.readRotation(imageFile);
        int[] dimensions = ImageMetadata.readSize(imageFile);
        int width = dimensions[0];
        int height = dimensions[1];
        if (width % 2 == 1) {
            ++width;
        }

        if (height % 2 == 1) {
            ++height;
        }

        int thumbW = width % 2 == 1 ? width + 1 : width;
        int thumbH = height % 2 == 1 ? height + 1 : height;
        // After this swap, width is the shorter side and height the longer, so scale1 is always in
        // (0, 1] whatever the orientation.
        width = thumbW > thumbH ? thumbH : thumbW;
        height = thumbW > thumbH ? thumbW : thumbH;
        double scale1 = (double) width / (double) height;
        double maxSize1;
        // Band from 9:16 up to square, e.g. 3000x4000 has scale 0.75 and height 4000, so the
        // target is halved to 1500x2000 and the budget is 3,000,000 / 2495² × 300 ≈ 144 KB.
        if (scale1 <= 1.0D && scale1 > 0.5625D) {
            maxSize1 = 60.0D;
            if (height < 1664) {
                // An image under 1664 px on its long side and under 150 KB is returned as is.
                if (imageFile.length() / 1024L < 150L) {
                    return imageFile;
                }

                // The budget scales with the area at full size, e.g. 1200x1600 gives 1,920,000 /
                // 1664² × 150 ≈ 104 KB, with 60 KB as the floor.
                maxSize1 = (double) width * (double) height / Math.pow(1664.0D, 2.0D) * 150.0D;
                maxSize1 = maxSize1 < 60.0D ? 60.0D : maxSize1;
            } else if (height >= 1664 && height < 4990) {
                thumbW = width / 2;
                thumbH = height / 2;
                maxSize1 = (double) (thumbW * thumbH) / Math.pow(2495.0D, 2.0D) * 300.0D;
                maxSize1 = maxSize1 < 60.0D ? 60.0D : maxSize1;
            } else if (height >= 4990 && height < 10240) {
                thumbW = width / 4;
                thumbH = height / 4;
                maxSize1 = (double) (thumbW * thumbH) / Math.pow(2560.0D, 2.0D) * 300.0D;
                maxSize1 = maxSize1 < 100.0D ? 100.0D : maxSize1;
            } else {
                // Above 10240 px the divisor is the whole number of 1280 px steps in the long
                // side, at least 1.
                int multiple = height / 1280 == 0 ? 1 : height / 1280;
                thumbW = width / multiple;
                thumbH = height / multiple;
                maxSize1 = (double) (thumbW * thumbH) / Math.pow(2560.0D, 2.0D) * 300.0D;
                maxSize1 = maxSize1 < 100.0D ? 100.0D : maxSize1;
            }
        } else if (scale1 <= 0.5625D && scale1 > 0.5D) {
            if (height < 1280 && imageFile.length() / 1024L < 200L) {
                return imageFile;
            }

            int multiple1 = height / 1280 == 0 ? 1 : height / 1280;
            thumbW = width / multiple1;
            thumbH = height / multiple1;
            maxSize1 = (double) (thumbW * thumbH) / 3686400.0D * 400.0D;
            maxSize1 = maxSize1 < 100.0D ? 100.0D : maxSize1;
        } else {
            // This simplifies to ceil(width / 1280), e.g. 1000x3000 gives scale 0.333 and divisor
            // 1, so the budget is 3,000,000 / (1280 × 3840) × 500 ≈ 305 KB.
            int multiple2 = (int) Math.ceil((double) height / (1280.0D / scale1));
            thumbW = width / multiple2;
            thumbH = height / multiple2;
            maxSize1 = (double) (thumbW * thumbH) / ((double) 1280 * ((double) 1280 / scale1)) * 500.0D;
            maxSize1 = maxSize1 < 100.0D ? 100.0D : maxSize1;
        }

        // The budget is truncated to whole kilobytes, and the shorter side is passed as the width.
        return compressToFile(imageFilePath, path, thumbW, thumbH, rotate, (long) maxSize1);
    }
}
