/*
 * Returns the default display's width in pixels, read through WindowManager into a fresh
 * DisplayMetrics.
 */
package com.fendelix.chat.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

@SuppressWarnings("unused")
public class ScreenUtil {

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        Display defaultDisplay = wm.getDefaultDisplay();
        defaultDisplay.getMetrics(dm);
        return dm.widthPixels;
    }
}
