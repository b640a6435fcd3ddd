/*
 * A toggle switch drawn from three bitmaps: a thumb rotated about the view center, a track image
 * faded by alpha, and a mask image shown only inside a slider rectangle that widens from the left.
 * setChecked stores the state but changes nothing visible until onSizeChanged has set the geometry
 * and sizeReady; after that it either snaps to the on or off state or runs a 400 ms ValueAnimator
 * from the current progress. Each frame updates the slider's right edge, the track alpha and the
 * thumb rotation, and the animation's end snaps to the exact final state. Detaching from the
 * window cancels a running animation.
 */
package com.fendelix.chat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.fendelix.chat.R;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.log.LogHelper;

public class TranslateSwitchView extends View {

    public Paint paint;

    public Bitmap thumbBitmap;
    public Rect thumbSrcRect;
    public RectF thumbDstRect;
    public Bitmap trackBitmap;
    public Rect trackSrcRect;
    public RectF trackRect;
    public Bitmap maskBitmap;
    public Rect maskRect;
    public RectF sliderRect;

    public PorterDuffXfermode srcInMode;
    public ValueAnimator animator;

    /**
     * Kept even before layout so onSizeChanged can replay it.
     */
    public boolean checked = false;
    public float rotation = 0;
    public int viewWidth;
    public int viewHeight = 0;
    public int centerX;
    public int centerY;
    public boolean sizeReady = false;
    /**
     * 0 means off and 1 means on; both animations start from it, so reversing halfway continues
     * from the current position.
     */
    public volatile float progress = 0;
    /**
     * Track image alpha, 0 to 255; at 0 the track is not drawn.
     */
    public int alpha = 0;
    /**
     * Gap between the track rectangle and the slider, 1 dp in pixels.
     */
    public int inset = ResUtils.dpToPx(1);

    public void setChecked(boolean isChecked, boolean animated) {
        checked = isChecked;
        // Before the first size pass there are no rectangles to update; onSizeChanged later calls
        // this again without animation.
        if (!sizeReady) {
            return;
        }
        if (checked) {
            animateToOn(animated);
        } else {
            animateToOff(animated);
        }
    }

    private void animateToOn(boolean animated) {
        cancelAnimation();
        if (animated) {
            final int sX = centerX;
            final int l = inset;
            // Starting at progress instead of 0 lets an interrupted off animation turn around
            // without a jump.
            animator = ValueAnimator.ofFloat(progress, 1f);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float val = (float) animation.getAnimatedValue();
                    progress = val;
                    // Track image fades out while the slider grows
                    alpha = (int) ((1f - 1.4f * val) * 255);
                    // Clamped because 1.4·val passes 1 above about val 0.714; val 0.5 gives 76,
                    // while val 0.8 gives -30 before clamping to 0.
                    alpha = Math.max(alpha, 0);

                    // Reduces to (viewWidth - 0.4·sX - 2·l)·val + 0.2·sX + l. With width 200, sX 100
                    // and l 2, val 0 gives 22 and val 0.5 gives 100.
                    sliderRect.right = (viewWidth - sX * 0.2f - l - sX * 0.2f - l) * val + sX * 0.2f + l;

                    // t comes from the previous frame's rotation on every update; from rotation 0,
                    // t is 0 and val 0.1 gives rotation -18, a counter-clockwise turn of the
                    // thumb.
                    float t = 180 - (rotation % 180);
                    t %= 180;
                    rotation = -((t + 180) * val) % 360;

                    LogHelper.debug("TTTT", rotation + ">>>");
                    postInvalidate();
                }
            });
            // Snaps to the exact on geometry, since the last update frame may not land exactly on
            // it.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    applyOnState();
                    postInvalidate();
                }
            });
            animator.start();
        } else {
            applyOnState();
            postInvalidate();
        }
    }

    private void animateToOff(boolean animated) {
        cancelAnimation();
        if (animated) {
            final int sX = centerX;
            final int l = inset;
            animator = ValueAnimator.ofFloat(progress, 0f);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float val = (float) animation.getAnimatedValue();
                    progress = val;
                    alpha = (int) ((1f - 1.4f * val) * 255);
                    alpha = Math.max(alpha, 0);

                    sliderRect.right = (viewWidth - sX * 0.2f - l - sX * 0.2f - l) * val + sX * 0.2f + l;
                    float t = 180 - (rotation % 180);
                    t %= 180;
                    // Uses 1 - val because val falls from progress to 0 here; from rotation 0 at
                    // val 0.9 this gives -18.
                    rotation = -((1 - val) * (t + 180)) % 360;
                    postInvalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    applyOffState();
                    postInvalidate();
                }
            });
            animator.start();
        } else {
            applyOffState();
            postInvalidate();
        }
    }

    // Slider spans the whole track, track image hidden
    private void applyOnState() {
        // With width 200, height 100 and inset 2 this is (22, 12, 178, 88), the same right edge
        // the animation formula gives at val 1.
        sliderRect = new RectF(
                inset + centerX * 0.2f, inset + centerY * 0.2f,
                viewWidth - centerX * 0.2f - inset, viewHeight - centerY * 0.2f - inset);
        alpha = 0;
        rotation = 0;
        progress = 1f;
    }

    // Slider collapsed to zero width, track image fully shown
    private void applyOffState() {
        // Left equals right, so drawRect in drawMaskedSlider draws nothing and no mask shows.
        sliderRect = new RectF(
                inset + centerX * 0.2f, inset + centerY * 0.2f,
                inset + centerX * 0.2f, viewHeight - centerY * 0.2f - inset);
        alpha = 255;
        progress = 0f;
        rotation = 0;
    }

    private void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            // ValueAnimator.cancel() also calls onAnimationEnd, so the listeners go first;
            // otherwise the old target state would be applied over the new one.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    private void stopAndReset() {
        rotation = 0;
        cancelAnimation();
    }

    public TranslateSwitchView(Context context) {
        super(context);
        init();
    }

    public TranslateSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TranslateSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Bitmaps and paint must exist before any drawing; the slider stays empty until onSizeChanged
     * sets real geometry.
     */
    private void init() {
        loadBitmaps();
        initPaint();
        resetSlider();
    }

    private void resetSlider() {
        rotation = 0;
        sliderRect = new RectF(0, 0, 0, 0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAndReset();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thumb is drawn first, so the track and slider are painted over it.
        drawThumb(canvas);
        drawTrack(canvas);
        drawMaskedSlider(canvas);
    }

    private void drawTrack(Canvas canvas) {
        // Skipped at alpha 0 so the fully hidden track costs no bitmap draw; alpha is restored so
        // the other draws stay opaque.
        if (alpha != 0) {
            paint.setAlpha(alpha);
            canvas.drawBitmap(trackBitmap, trackSrcRect, trackRect, paint);
            paint.setAlpha(255);
        }
    }

    // Draws the mask bitmap clipped to the current slider rectangle
    private void drawMaskedSlider(Canvas canvas) {
        canvas.save();
        // The offscreen layer lets SRC_IN keep mask pixels only where the white slider rectangle
        // was just drawn before the result is composited onto the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
        canvas.drawRect(sliderRect, paint);
        paint.setXfermode(srcInMode);
        canvas.drawBitmap(maskBitmap, maskRect, trackRect, paint);
        // Reset so later draws with the shared paint are not masked.
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
        canvas.restore();
    }

    private void drawThumb(Canvas canvas) {
        canvas.save();
        // Translating to the center first makes the rotation pivot on the view center, and
        // thumbDstRect is laid out around that origin.
        canvas.translate(centerX, centerY);
        canvas.rotate(rotation);
        canvas.drawBitmap(thumbBitmap, thumbSrcRect, thumbDstRect, paint);
        canvas.restore();
    }

    private void loadBitmaps() {
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_slider_mask);
        maskRect = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_slider_thumb);
        thumbSrcRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
        trackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_slider_track);
        trackSrcRect = new Rect(0, 0, trackBitmap.getWidth(), trackBitmap.getHeight());
    }

    /**
     * Swaps all three images without invalidating, so callers must trigger a redraw to see them.
     */
    public void loadAlternateBitmaps() {
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_slider_alt_mask);
        maskRect = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_slider_alt_thumb);
        thumbSrcRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
        trackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_slider_alt_track);
        trackSrcRect = new Rect(0, 0, trackBitmap.getWidth(), trackBitmap.getHeight());
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With a 200 by 100 view, centers are 100 and 50, the track rectangle is (20, 10, 180, 90)
        // and the slider starts collapsed at its left edge plus the inset.
        viewWidth = w;
        viewHeight = h;
        centerX = w / 2;
        centerY = h / 2;
        thumbDstRect = new RectF(-centerX, -centerY, w / 2, h / 2);
        trackRect = new RectF(
                centerX * 0.2f, centerY * 0.2f, viewWidth - centerX * 0.2f, viewHeight - centerY * 0.2f);
        sliderRect = new RectF(
                centerX * 0.2f + inset, centerY * 0.2f + inset,
                centerX * 0.2f + inset, viewHeight - centerY * 0.2f - inset);
        sizeReady = true;
        // Applies the state stored before layout, without animation.
        setChecked(checked, false);
        cancelAnimation();
    }
}
