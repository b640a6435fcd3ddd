/*
 * Paints rings beneath its children: onDraw runs before the children are drawn, and the looping
 * animator moves progress from 0 to 1 and invalidates on each frame. Rings are drawn only while
 * the animator is started. Stopping or detaching the view cancels the animator.
 */
package com.fendelix.chat.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Rings in rippleColor that spread out from the centre and fade, behind the caller's avatar.
 * Three rings run a third of a cycle apart; a cycle is 3 s and repeats until stopped.
 */
public class RippleBackground extends FrameLayout {

    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int rippleColor;
    private float progress;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this call the rings would never be
        // painted.
        setWillNotDraw(false);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public int getRippleColor() {
        return rippleColor;
    }

    public void setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
        invalidate();
    }

    public void start() {
        startAnimation();
    }

    public void startAnimation() {
        // The guard keeps a second call from restarting the cycle from zero.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnimation() {
        animator.cancel();
        // Resetting progress and redrawing clears the rings, because onDraw draws nothing once the
        // animator has stopped.
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the infinite animator from driving frames for a view that is
        // off screen.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animator.isStarted()) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the shorter side, so the rings stay inside the view.
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RINGS; i++) {
            // At progress 0.5, the three rings are at 0.5, 0.83 and 0.17 of the radius.
            float f = (progress + (float) i / RINGS) % 1f;
            paint.setColor(rippleColor);
            // A ring's alpha is the colour's own alpha scaled down as the ring grows: with a
            // colour alpha of 200 and f of 0.25, the alpha is 150.
            paint.setAlpha((int) (android.graphics.Color.alpha(rippleColor) * (1 - f)));
            canvas.drawCircle(cx, cy, maxRadius * f, paint);
        }
    }
}
