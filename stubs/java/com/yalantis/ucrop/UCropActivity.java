// Stand-in for uCrop's crop screen (the served 2.2.0 is built on the old support library, which is
// not served and does not load beside AndroidX). It has no gestures: it takes the largest centred
// part of the source image with the requested aspect ratio, scales it down to the largest size,
// writes it to the destination in the requested format and returns RESULT_OK with the
// destination; an image it cannot read or write ends in RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap cropped = null;
        try (InputStream stream = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap != null) {
                cropped = crop(bitmap, in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0),
                        in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                        in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            }
        } catch (Exception ignored) {
        }
        boolean written = false;
        if (cropped != null && output != null) {
            String format = in.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                written = cropped.compress(format != null ? Bitmap.CompressFormat.valueOf(format)
                        : Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception ignored) {
            }
        }
        if (written) {
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static Bitmap crop(Bitmap bitmap, float ratioX, float ratioY, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        Bitmap result = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
        float scale = 1f;
        if (maxWidth > 0 && width > maxWidth) {
            scale = (float) maxWidth / width;
        }
        if (maxHeight > 0 && height * scale > maxHeight) {
            scale = (float) maxHeight / height;
        }
        if (scale < 1f) {
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
        }
        return result;
    }
}
