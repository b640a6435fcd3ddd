// Stand-in for uCrop's request builder (the served 2.2.0 is built on the old support library, which
// is not served and does not load beside AndroidX). Only the members the app calls: it starts
// UCropActivity for the result REQUEST_CROP with the source, the destination, the aspect ratio,
// the largest size and the options, and reads the cropped image's Uri back from the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_COMPRESSION_FORMAT = "com.yalantis.ucrop.CompressionFormatName";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_SIZE_X, width);
        extras.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    /** The request as an Intent, for a caller that starts it itself. */
    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(extras);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(EXTRA_COMPRESSION_FORMAT, format.name());
        }

        /** The crop screen of the stand-in has no bars, so its colours are not used. */
        public void setStatusBarColor(int color) {
        }

        public void setToolbarColor(int color) {
        }

        public void setToolbarWidgetColor(int color) {
        }
    }
}
