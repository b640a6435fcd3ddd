/*
 * Stacks views in a FrameLayout as cards whose last child is drawn on top: new views enter at the
 * bottom of the stack and the top one is removed with a slide-left animation. The animation is
 * built on the first layout that gives a nonzero width, since the slide distance equals that
 * width.
 */
package com.fendelix.chat.widget;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AutoSwipeLayout extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public AutoSwipeLayout(Context context) {
        this(context, null);
    }

    public AutoSwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Shared by every added view, so each card fills the layout.
     */
    public FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );

    public AutoSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void setupLayoutTransition(final ViewGroup container) {
        LayoutTransition transition = new LayoutTransition();

        // Slides the leaving child left by the width captured now, e.g. 0 to -1080 on a 1080-pixel
        // layout, while alpha drops only to 0.9; later size changes are not reflected.
        Animator disappearAnimator = ObjectAnimator.ofPropertyValuesHolder(
                (Object) null,
                PropertyValuesHolder.ofFloat("translationX", 0, -getWidth()),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0.9f)
        );
        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearAnimator);
        transition.setDuration(300);
        container.setLayoutTransition(transition);
    }


    public View getTopView() {
        if (getChildCount() > 0) {
            return getChildAt(getChildCount() - 1);
        }
        return null;
    }

    @Override
    public void onGlobalLayout() {
        if (getWidth() != 0) {
            setupLayoutTransition(this);
            // 移除监听器
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public void removeTopView() {
        View topView = getTopView();
        if (topView != null) {
            removeView(topView);
        }
    }

    public void addSwipeView(View swipeView) {
        // Index 0 places the view under all others, so it surfaces after those above it are
        // removed.
        addView(swipeView, 0, layoutParams);
    }
}
