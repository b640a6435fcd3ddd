/*
 * An animator runs a fraction from 0 to 1, storing it and redrawing on each frame, and onDraw
 * turns that fraction into the circle's radius. Callers set the listener, then call start, and may
 * cancel at any time.
 */
package com.fendelix.chat.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * A circle that grows from the centre until it covers the view (800 ms), then tells the
 * listener that the animation ended.
 */
public class CircleScaleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float fraction;

    public CircleScaleView(Context context) {
        this(context, null);
    }

    public CircleScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // White at alpha 0x66 lightens the area it covers without hiding what lies beneath.
        paint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        animator.setDuration(800);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public void setListener(Animator.AnimatorListener listener) {
        // Only one listener is kept, so setting a new one drops the previous one.
        animator.removeAllListeners();
        animator.addListener(listener);
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        // A cancelled ValueAnimator also calls onAnimationEnd on its listeners, so the listener
        // hears an end here too.
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the diagonal is the distance from the centre to each corner, so at fraction 1 the
        // whole view is covered; for a 400 by 300 view, cx is 200, cy is 150 and the radius is
        // 250.
        float maxRadius = (float) Math.hypot(cx, cy);
        canvas.drawCircle(cx, cy, maxRadius * fraction, paint);
    }
}
