/*
 * A looping animator moves progress from 0 to 1 and invalidates the drawable on each frame. draw
 * turns progress into two stroked rings, each fading as it widens. The alpha given to setAlpha
 * scales every ring's opacity.
 */
package com.fendelix.chat.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * The "searching for a match" picture: white rings that spread from the centre and fade, two at a
 * time, in a 2 s loop from start() until release().
 */
public class MatchDrawable extends android.graphics.drawable.Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Position in the loop, from 0 to 1; the animator writes it and draw reads it.
     */
    private float progress;
    private int alpha = 255;

    public MatchDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    public void start() {
        animator.start();
    }

    public void release() {
        // Removing the update listener before cancelling means no later frame invalidates the
        // drawable after release.
        animator.removeAllUpdateListeners();
        animator.cancel();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        float maxRadius = Math.min(b.width(), b.height()) / 2f;
        // The stroke grows with the ring size but is never thinner than 2 px; bounds 300 px wide
        // give a radius of 150 and a stroke of 2.5.
        paint.setStrokeWidth(Math.max(2f, maxRadius / 60f));
        for (int i = 0; i < 2; i++) {
            // The second ring is half a cycle behind the first: at progress 0.7 the rings sit at
            // 0.7 and 0.2 of the radius, drawn at 30% and 80% of alpha.
            float f = (progress + i / 2f) % 1f;
            paint.setAlpha((int) (alpha * (1 - f)));
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), maxRadius * f, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Kept here and not set on the paint, because draw sets the paint's alpha for each ring
        // from this value.
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
