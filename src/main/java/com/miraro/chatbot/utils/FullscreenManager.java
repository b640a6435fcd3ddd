/*
 * One shared instance puts an activity's window into fullscreen, setting the window's fullscreen
 * flag and the decor view's system UI flags each time it is called.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/** Keeps a support screen fullscreen when the host's theme is fullscreen. */
public class FullscreenManager {
    private static final FullscreenManager INSTANCE = new FullscreenManager();

    public static FullscreenManager getInstance() {
        return INSTANCE;
    }

    public void applyFullscreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // LAYOUT_FULLSCREEN lays the content out under the status bar area, so it does not shift.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
