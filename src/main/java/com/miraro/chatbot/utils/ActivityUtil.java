/*
 * Static helpers that read the activity's display metrics and configuration to convert units and
 * to classify the screen.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Screen measures of the activity that shows the support views. */
public class ActivityUtil {

    public static int dpToPx(Activity activity, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative results: 3
        // dp at density 2.625 gives 7.875 + 0.5 = 8.375, which the cast turns into 8.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Large or extra-large screens count as tablets. */
    public static boolean isTablet(Activity activity) {
        // The mask keeps only the size bits of screenLayout. LARGE and XLARGE are the highest size
        // values, so >= LARGE covers both, and an undefined size (0) does not count as a tablet.
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
