// Replacement for the StatusBarUtil library (jcenter only, not served): only the member the app
// calls: setColor paints the status bar in the given colour.
package com.jaeger.library;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void setColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }
}
