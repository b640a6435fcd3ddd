package com.fendelix.chat.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Horizontal bar that shrinks from full width to nothing over the duration; the finish listener
 * hears onAnimationEnd when it has run out.
 */
public class CountDownLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
    private float remaining = 1f;

    public CountDownLineView(Context context) {
        this(context, null);
    }

    public CountDownLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            remaining = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void setDuration(int durationMs) {
        animator.setDuration(durationMs);
    }

    public void setOnFinishListener(Animator.AnimatorListener listener) {
        animator.removeAllListeners();
        animator.addListener(listener);
    }

    /**
     * Resumes a paused countdown, else starts it from full.
     */
    public void start() {
        if (animator.isPaused()) {
            animator.resume();
        } else {
            animator.start();
        }
    }

    public void pause() {
        animator.pause();
    }

    /**
     * Stops without notifying the finish listener and shows the full bar again.
     */
    public void reset() {
        animator.removeAllListeners();
        animator.cancel();
        remaining = 1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * remaining, getHeight(), paint);
    }
}
