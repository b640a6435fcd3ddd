/*
 * Shows a top-to-bottom two-colour gradient with changing colours as the image of this ImageView.
 * animator runs from 0 to 1 and back to 0 over 2 s and repeats indefinitely. On each frame the
 * update listener blends each end of the gradient between its pair of fixed colours, writes the
 * results into preColor, and pushes that array to gradientDrawable. startAnim starts the cycle;
 * stopAnim cancels it and restores the first colour of each pair.
 */
package com.fendelix.chat.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class GradientAnimImageView extends AppCompatImageView {

    public final ValueAnimator animator;
    public final int[] bottomColor;
    public final int[] topColor;
    public final int[] preColor;
    public final GradientDrawable gradientDrawable;
    private final ValueAnimator.AnimatorUpdateListener updateListener;

    public GradientAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Going 0→1→0 means each cycle returns to its start, so a repeat has no colour jump.
        animator = ValueAnimator.ofFloat(0F, 1F, 0F)
            .setDuration(2000);
        bottomColor = new int[]{Color.parseColor("#7946FF"), Color.parseColor("#4A0CF8")};
        topColor = new int[]{Color.parseColor("#B35BFF"), Color.parseColor("#A129FF")};
        // The mutable array handed to setColors; it starts at the first colour of each pair.
        preColor = new int[]{topColor[0], bottomColor[0]};
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            preColor);

        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object animValue = animation.getAnimatedValue();
                if (animValue == null) {
                    return;
                }
                // ArgbEvaluator interpolates each ARGB channel: fraction 0 gives the first colour,
                // 1 the second, and 0.5 the midpoint.
                Object topNowColor =
                    argbEvaluator.evaluate((float) animValue, GradientAnimImageView.this.topColor[0],
                        topColor[1]);
                if (topNowColor == null) {
                    return;
                }
                Object bottomNowColor =
                    argbEvaluator.evaluate((float) animValue, GradientAnimImageView.this.bottomColor[0],
                        bottomColor[1]);
                if (bottomNowColor == null) {
                    return;
                }

                GradientAnimImageView.this.preColor[0] = (int) topNowColor;
                GradientAnimImageView.this.preColor[1] = (int) bottomNowColor;

                // Handing the array back after writing it updates the drawable's colours.
                gradientDrawable.setColors(preColor);
            }
        };
        animator.addUpdateListener(updateListener);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        setImageDrawable(gradientDrawable);
    }

    public final ValueAnimator getAnimator() {
        return animator;
    }

    public final int[] getBottomColor() {
        return bottomColor;
    }

    public final GradientDrawable getGradientDrawable() {
        return gradientDrawable;
    }

    public final int[] getPreColor() {
        return preColor;
    }

    public final int[] getTopColor() {
        return topColor;
    }

    public final void startAnim() {
        // isStarted also covers a start delay, so repeated calls do not restart a cycle mid-way.
        if (animator.isStarted() || animator.isRunning()) {
            return;
        }
        animator.start();
    }

    public final void stopAnim() {
        animator.cancel();
        // Resetting after cancel returns the gradient to its fraction-0 colours.
        preColor[0] = topColor[0];
        preColor[1] = bottomColor[0];
        gradientDrawable.setColors(preColor);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps exactly one registration of this listener across repeated attaches.
        animator.removeUpdateListener(updateListener);
        animator.addUpdateListener(updateListener);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the listeners means the animator no longer drives the colours while detached;
        // the listener is added back on attach.
        animator.removeAllUpdateListeners();
        // Cancelling on detach means startAnim must be called again after the view is reattached.
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
