/*
 * Collapsing toolbar layout that forwards each scrim show or hide request to one optional
 * listener, after the superclass has applied it.
 */
package com.fendelix.chat.module.detail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public class CollapsingToolbarLayoutEx extends CollapsingToolbarLayout {

    public interface OnScrimsShownListener {
        void onScrimsShown(boolean shown);
    }

    public CollapsingToolbarLayoutEx(Context context) {
        super(context);
    }

    /**
     * Only one listener is held; setting another replaces it, and null stops notifications.
     */
    private OnScrimsShownListener scrimsListener;

    public void setOnScrimsShownListener(OnScrimsShownListener listener) {
        scrimsListener = listener;
    }

    /**
     * The listener runs after super so it sees the layout already updated. It gets the requested
     * value on every call, animated or not.
     */
    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, animate);
        if (scrimsListener != null) {
            scrimsListener.onScrimsShown(shown);
        }
    }

    public CollapsingToolbarLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingToolbarLayoutEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
