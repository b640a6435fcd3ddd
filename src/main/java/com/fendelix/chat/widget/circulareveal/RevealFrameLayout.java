package com.fendelix.chat.widget.circulareveal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root frame of the connecting screen; its children are revealed with
 * ViewAnimationUtils.createCircularReveal, which the platform supports on any view.
 */
public class RevealFrameLayout extends FrameLayout {

    public RevealFrameLayout(Context context) {
        super(context);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
