/*
 * Draws a row of thin vertical bars centred on the view's middle line. Their heights follow a sine
 * wave that drifts with time and fades toward both edges, scaled by a smoothed volume level.
 * onSizeChanged lays out segmentCount + 1 bar rectangles and must run before onDraw, which reads
 * them by index. setAmplitude turns a raw volume into a target and requests a redraw. Each onDraw
 * then steps the current amplitude toward that target, derives the phase from the time since
 * startTime, and resizes and paints every bar.
 */
package com.fendelix.chat.widget.recoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.fendelix.chat.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class VoiceLineView extends View {

    public int viewWidth;
    public int centerY;

    public float[] xPositions;  // 每个柱状条的x坐标
    public float[] normalizedX; // 每个柱状条归一化后的X坐标(-1~1)
    public List<RectF> bars = new ArrayList<>(); // 每个柱状条Rect
    public Paint paint; // 画笔

    public int amplitudeScale = 5;  // 音量放大倍数
    public int targetAmplitude = 1;  // 目标振幅
    public float currentAmplitude = 0;  // 当前振幅
    public float periodMs = 1200;  // 振幅变化周期
    public float stepSize = 2.2F; // 渐近到目标音量步长
    public float minBarHeight = ResUtils.dp(2);
    public float barWidth = ResUtils.dp(2); // 每个柱条宽度
    public float heightRatio = 0.35F; // 每个柱条高度 = 当前振幅 * currentAmplitude * heightRatio
    public int segmentCount = 24; // 分段数量, 柱条数量 = segmentCount + 1
    public SparseArray<Double> cache = new SparseArray<>(); // 衰减系数 2/(2+x^2) 的计算缓存
    public long startTime = System.currentTimeMillis(); // 动画开始时间

    public VoiceLineView(Context context) {
        super(context);
        initDefaults();
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    /**
     * 计算正弦sin(x*π-phase)*(2/(2+x^2))的值
     * @param x 位置(-1~1)
     * @param phase 相位
     * @return 值
     */
    private double getWaveValue(float x, float phase) {
        // The cache key is x truncated to thousandths, e.g. 0.5 gives 500. Bar positions depend
        // only on the bar index, so cached factors stay valid across resizes.
        int key = (int) (x * 1000);
        // sin has period 2π, so reducing the phase modulo 2 leaves the result unchanged while
        // keeping the argument small.
        float doublePhase = phase % 2;
        double yy = Math.sin(Math.PI * x - doublePhase * Math.PI);
        if (cache.indexOfKey(key) >= 0) {
            yy *= cache.get(key);
        } else {
            double pow = Math.pow(x, 2);
            double mm = 2 / (2 + pow);
            yy *= mm;
            cache.put(key, mm);
        }
        return yy;
    }

    private void updateAmplitude() {
        // Moves by stepSize each frame and snaps to the target once within one step. Going from 0
        // toward 50 takes 22 steps to reach 48.4, then snaps to 50 on the next frame.
        if (Math.abs(currentAmplitude - targetAmplitude) > stepSize) {
            if (currentAmplitude > targetAmplitude) {
                currentAmplitude -= stepSize;
            } else {
                currentAmplitude += stepSize;
            }
        } else {
            currentAmplitude = targetAmplitude;
        }
    }

    private void initDefaults() {
        periodMs = 1200;
        amplitudeScale = 5;
        stepSize = 2.2F;
        segmentCount = 24;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // (T-T0)/t
        double progress = (System.currentTimeMillis() - startTime) / periodMs;
        updateAmplitude();

        for (int i = 0; i <= segmentCount; i++) {
            RectF rect = bars.get(i);
            double yy = getWaveValue(normalizedX[i], (float) progress);
            // y = 振幅A * 正弦(x + 相位φ) * 高度比例 * 当前振幅比例
            float barHeight = Math.abs((float) (yy * currentAmplitude) * heightRatio * currentAmplitude * 0.01f);
            // barHeight is half the bar. With amplitude 80 and a wave value of 1 it is 80 × 0.35 ×
            // 80 × 0.01 = 22.4 px above and below centerY. The floor keeps at least minBarHeight
            // in total.
            barHeight = Math.max(barHeight, minBarHeight / 2);
            rect.top = (int) (centerY - barHeight);
            rect.bottom = (int) (centerY + barHeight);
        }

        drawBars(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.centerY = h >> 1;
        this.xPositions = new float[segmentCount + 1];
        this.normalizedX = new float[segmentCount + 1];

        // 计算每个分段点X坐标
        float stepWidth = w * 1.0F / segmentCount;
        // Cleared first so a resize replaces the bars rather than appending to them, keeping
        // bars.size() equal to segmentCount + 1 for onDraw.
        bars.clear();
        for (int i = 0; i <= segmentCount; ++i) {
            float x = i * stepWidth;
            xPositions[i] = x;
            // Equals i / segmentCount × 2 − 1, so with 24 segments bar 6 sits at −0.5 whatever the
            // width.
            normalizedX[i] = x / viewWidth * 2 - 1;
            bars.add(new RectF(x - barWidth / 2, centerY - minBarHeight / 2, x + barWidth / 2,
                    (int) (centerY + minBarHeight / 2)));
        }
    }

    public void setAmplitude(int amplitude) {
        // The target always lands in 50..80: input 3 is raised to 10, giving 50, and input 20
        // gives 100, capped to 80.
        targetAmplitude = Math.min(80, Math.max(10, amplitude) * amplitudeScale);
        postInvalidate();
    }

    public void onRelease() {
    }

    @Override
    public void setVisibility(int visibility) {
        boolean wasVisible = getVisibility() == View.VISIBLE;
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE && !wasVisible) {
            // Only a hidden-to-visible change restarts the phase, so repeated VISIBLE calls do not
            // make the wave jump.
            startTime = System.currentTimeMillis();
        }
    }

    private void drawBars(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setDither(true);
        }
        for (int i = bars.size() - 1; i >= 0; --i) {
            canvas.drawRect(bars.get(i), paint);
        }
    }

}
