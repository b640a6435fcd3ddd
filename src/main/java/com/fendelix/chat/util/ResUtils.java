package com.fendelix.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.fendelix.chat.app.AppSetup;

/**
 * Resources and sizes read through the application context (AppSetup.getContext()), for code that
 * has no context of its own. dp values are converted with the display density and rounded.
 */
public final class ResUtils {

    private static Context context() {
        return AppSetup.getContext();
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    public static int dp(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    /**
     * Pixels to dp, the reverse of dp.
     */
    public static float toDp(int px) {
        return px / metrics().density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * The display metrics height, used when the real screen height cannot be read.
     */
    public static int getFallbackScreenHeight() {
        return getScreenHeight();
    }

    /**
     * The distance that fade-in-up animations scale by their ratio: the screen height.
     */
    public static int getSlideDistance() {
        return getScreenHeight();
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return context().getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return getString(resId, args);
    }

    /**
     * The plural text for quantity, with quantity as its format argument.
     */
    public static String getQuantityString(int resId, int quantity) {
        return context().getResources().getQuantityString(resId, quantity, quantity);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static int getResource(int resId) {
        return getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return context().getResources().getDimensionPixelSize(resId);
    }
}
