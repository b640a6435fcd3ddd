package com.fendelix.chat.module.live.callback;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Estimates the soft keyboard height from global layout passes. The constructor registers the
 * listener on the view's tree observer, and every layout compares the view's height with the
 * bottom of the visible window frame. The callback fires only when that difference changes.
 */
public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public int keyboardHeight;
    public HeightCallback callback;
    public View view;

    /**
     * A null view registers nothing, and every later layout event is then ignored.
     */
    public KeyboardHeightListener(View view) {
        if (view != null) {
            this.view = view;
            if (this.view != null)
               this.view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (view != null) {
            Rect r = new Rect();
            view.getWindowVisibleDisplayFrame(r);
            // Example: a view height of 2000 with a frame bottom of 1200 gives 800, which is
            // reported as visible; going back to 0 reports hidden.
            int heightDiff = view.getHeight() - r.bottom;

            if (heightDiff != keyboardHeight) {
                keyboardHeight = heightDiff;
                if (this.callback != null) {
                    this.callback.onKeyboardHeightChanged(keyboardHeight > 0, keyboardHeight);
                }
            }
        }
    }

    public interface HeightCallback{
        void onKeyboardHeightChanged(boolean visible, int height);
    }
}
