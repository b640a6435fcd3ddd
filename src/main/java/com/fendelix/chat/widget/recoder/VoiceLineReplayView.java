/*
 * Draws a row of thin vertical bars centered on the view's midline. While amplitudeAnimator runs,
 * each redraw moves every bar toward a half-height taken from a damped sine of its own phase
 * offset times the current amplitude. That amplitude eases toward the value last passed to
 * setAmplitude. While only idleAnimator runs, bars move back toward the fixed barHeights pattern.
 * onSizeChanged must run before drawing, because it builds the bars and offset arrays that onDraw
 * and updateOffsets use.
 */
package com.fendelix.chat.widget.recoder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.RandomUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.fendelix.chat.R;

public class VoiceLineReplayView extends View {

    /**
     * For example, with amplitude 50 and a wave value of 0.889: 0.889 * 50 * 0.35 * 50 * 0.01 ≈
     * 7.8 px of half-height.
     */
    public float amplitudeScale = 0.35f;        //幅度的倍率
    public float minBarHeight = ResUtils.dpToPx(2f);
    public float barWidth = ResUtils.dpToPx(2f);
    /**
     * -1 is 0xFFFFFFFF, opaque white, used when no color attribute is given.
     */
    public int lineColor = -1;

    public List<RectF> bars = new ArrayList<>();
    public int barCount;

    public int targetAmplitude = 20;
    public float currentAmplitude;

    public Paint paint;
    public float[] xPositions;     //横坐标
    /**
     * Phase values in [-1, 1], one per bar, shuffled so that neighbouring bars get unrelated
     * targets.
     */
    public Float[] targetOffsets;       //每个格子对应sin的坐标
    /**
     * The phases actually used for drawing; each moves toward its target by offsetStep per frame.
     */
    public Float[] currentOffsets;     //每次更新变动
    public float offsetStep;

    public int viewHeight;

    public ValueAnimator amplitudeAnimator;

    public int centerY;

    public float amplitudeStep;

    public float barStep;

    public int viewWidth = 0;
    public ValueAnimator idleAnimator;

    public VoiceLineReplayView(Context context) {
        super(context);
        readAttributes(null);
    }

    public VoiceLineReplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public VoiceLineReplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void cancelAmplitudeAnimator() {
        if (amplitudeAnimator != null) {
            amplitudeAnimator.removeAllUpdateListeners();
            amplitudeAnimator.removeAllListeners();
            amplitudeAnimator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAmplitudeAnimator();
        cancelIdleAnimator();
        resetBars();
    }

    private void drawBars(Canvas canvas) {
        // The paint is created lazily, so a color set earlier through setLineColor is picked up
        // here.
        if (paint == null) {
            paint = new Paint();
            paint.setColor(lineColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setDither(true);
        }
        for (int index = bars.size() - 1; index >= 0; index--) {
            RectF bar;
            bar = bars.get(index);
            canvas.drawRect(bar, paint);
        }
    }

    private void updateOffsets() {
        int sign = 0;
        // sign is simply the running index shared by both arrays; every value moves 0.02 per frame
        // and snaps once within one step.
        for (float newOffset: targetOffsets) {
            if (Math.abs(currentOffsets[sign]-newOffset) <= offsetStep) {
                currentOffsets[sign] = newOffset;
            } else if (currentOffsets[sign] > newOffset) {
                currentOffsets[sign] -= offsetStep;
            } else {
                currentOffsets[sign] += offsetStep;
            }
            sign++;
        }
    }

    private void updateAmplitude() {
        // Moves at most 1 unit per frame, so a jump from 20 to 80 takes 60 redraws.
        if (Math.abs(currentAmplitude-targetAmplitude) > amplitudeStep) {
            if (currentAmplitude > targetAmplitude) {
                currentAmplitude -= amplitudeStep;
            } else {
                currentAmplitude += amplitudeStep;
            }
        } else {
            currentAmplitude = targetAmplitude;
        }
    }

    private void cancelIdleAnimator() {
        if (idleAnimator != null) {
            idleAnimator.removeAllUpdateListeners();
            idleAnimator.removeAllListeners();
            idleAnimator.cancel();
        }
    }

    /**
     * Idle heights in dp, read at indices 0..barCount, so the array needs at least barCount + 1
     * entries.
     */
    public float[] barHeights = {2f, 4f, 6f, 2f, 2f, 2f, 4f, 8f, 12f, 16f, 12f, 8f, 5f, 2f, 4f, 8f, 4f, 2f, 9f, 5f, 2f, 2f, 2f, 2f};

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.VoiceLineReplayView, 0, 0);
            try {
                // Attribute index 0 of the VoiceLineReplayView styleable is read as the line
                // color.
                if (arr.hasValue(0)) {
                    setLineColor(arr.getColor(0, -1));
                }
            } finally {
                arr.recycle();
            }
        }
        amplitudeStep = 1;
        barCount = 23;
        // Maximum distance a bar edge moves per frame in onDraw.
        barStep = ResUtils.dpToPx(0.5f);
        offsetStep = 0.02f;
        currentAmplitude = RandomUtil.randomInt(50, 100);
    }

    /**
     * 将每个格子恢复为默认高度
     */
    private void resetBars() {
        int index = 0;
        // Stops at barCount or at the list's end, so calling this before any layout does nothing.
        while (index <= barCount && index < bars.size()) {
            RectF rect = bars.get(index);
            float h = ResUtils.dpToPx(barHeights[index]) / 2f;
            rect.top = centerY - h;
            rect.bottom = centerY + h;
            index++;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // Shifting right by one halves the height to give the midline.
        this.centerY = h >> 1;
        xPositions = new float[barCount + 1];
        targetOffsets = new Float[barCount + 1];
        bars.clear();
        List<Float> tempList = new ArrayList<>();
        // With barCount 23 and a width of 460, step is 20, giving barCount + 1 centers at 0, 20,
        // ..., 460.
        float step = (viewWidth * 1.0f) / barCount;
        for (int index = 0; index <= barCount; index++) {
            float c;
            c = index * step;
            xPositions[index] = c;
            // Maps x linearly from [0, width] to [-1, 1]; the first bar gets -1 and the last gets
            // 1.
            targetOffsets[index] = (2 * (c / viewWidth)) - 1;
            tempList.add((2 * (c / viewWidth)) - 1);
            float h2 = ResUtils.dpToPx(barHeights[index]) / 2f;
            // Each bar is barWidth wide and centered on its x, so the first and last bars hang
            // half outside the view.
            bars.add(new RectF(c - barWidth / 2, (int) (centerY - h2), c + (barWidth / 2f), (int) (centerY + h2)));
        }
        // currentOffsets starts in unshuffled order while targetOffsets is then shuffled, so the
        // bars first drift from a smooth ramp toward scattered phases.
        currentOffsets = tempList.toArray(new Float[tempList.size()]);
        shuffleTargets();
    }

    /**
     * 随机更新波浪形状
     */
    private void shuffleTargets() {
        if (targetOffsets != null) {
            // Arrays.asList wraps the array, so shuffling the list reorders it in place before the
            // copy.
            List<Float> list = Arrays.asList(targetOffsets);
            Collections.shuffle(list);
            targetOffsets = list.toArray(new Float[list.size()]);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (amplitudeAnimator != null && amplitudeAnimator.isRunning()) {
            updateAmplitude();
            updateOffsets();
            // Loops to barCount exclusive, so only the first barCount bars are animated here.
            for (int i = 0; i < barCount; i++) {
                RectF a = bars.get(i);
                double de = VoiceLineReplayView.WaveWindow.value(currentOffsets[i]);
                float sum = (float) (de * currentAmplitude);
                float ne = currentAmplitude;
                float src = Math.abs((sum) * amplitudeScale * ne * 0.01f);
                // Never shorter than half of minBarHeight, so silent bars stay visible.
                float rand = Math.max(src, minBarHeight / 2f);
                // Each edge moves by barStep at most and snaps once within one step, which smooths
                // sudden amplitude changes.
                if (Math.abs(a.top - (int) (centerY - rand)) > barStep) {
                    if (a.top > (int) (centerY - rand)) {
                        a.top -= barStep;
                    } else {
                        a.top += barStep;
                    }
                } else {
                    a.top = (int) (centerY - rand);
                }
                if ((Math.abs(a.bottom - (int) (centerY + rand))) > barStep) {
                    if (a.bottom > (int) (centerY + rand)) {
                        a.bottom -= barStep;
                    } else {
                        a.bottom += barStep;
                    }
                } else {
                    a.bottom = (int) (centerY + rand);
                }
            }
        } else if (idleAnimator != null && idleAnimator.isRunning()) {
            for (int i = 0; i < barCount; i++) {
                RectF a = bars.get(i);
                // Same stepping as above, but toward the idle dp pattern instead of the wave.
                float h2 = ResUtils.dpToPx(barHeights[i]) / 2f;
                if (Math.abs(a.top - (int) (centerY - h2)) > barStep) {
                    if (a.top > (int) (centerY - h2)) {
                        a.top -= barStep;
                    } else {
                        a.top += barStep;
                    }
                } else {
                    a.top = (int) (centerY - h2);
                }
                if ((Math.abs(a.bottom - (int) (centerY + h2))) > barStep) {
                    if (a.bottom > (int) (centerY + h2)) {
                        a.bottom -= barStep;
                    } else {
                        a.bottom += barStep;
                    }
                } else {
                    a.bottom = (int) (centerY + h2);
                }
            }
        }
        drawBars(canvas);
    }

    public void setAmplitude(int amplitude) {
        // Reshuffles the phase targets on calls 0, 60, 120 and so on, giving the wave a new shape
        // periodically.
        if (frameCount % 60 == 0) {
            shuffleTargets();
        }
        frameCount += 1;
        this.targetAmplitude = amplitude;
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }

    public long frameCount = 0;

    public void setLineColor(int color) {
        lineColor = color;
        if (paint != null) {
            paint.setColor(color);
        }
    }

    public static class WaveWindow {
        /**
         * Keyed by section * 1000 truncated to int, so offsets that share a key reuse one damping
         * factor.
         */
        public static SparseArray<Double> cache = new SparseArray<>();

        public static double value(float section) {
            int sign = (int) (1000 * section);
            if (cache.indexOfKey(sign) >= 0) {
                double d = cache.get(sign);
                return Math.sin(section * Math.PI) * d;
            } else {
                // Damping factor 2/(2+x²). For x = 0.5 this is 2/2.25 ≈ 0.889, and sin(0.5π) = 1,
                // so the value is ≈ 0.889; at x = ±1 the sine makes it 0.
                double d = (2 / (2 + Math.pow(section, 2)));
                cache.put(sign, d);
                return Math.sin(section * Math.PI) * d;
            }
        }
    }
}
