/*
 * Draws an HH:MM:SS countdown straight onto the TextureView surface as three filled, optionally
 * bordered, rounded blocks with a colon in each gap. init reads styled attributes into four paints
 * and the block sizes. updateLayout then turns padding, block width and spacing into the x offset
 * of every block and colon, and the text baseline is derived from the block height. Nothing is
 * painted through onDraw: each setTime call locks the surface canvas, draws every part and posts
 * it. The dp setters recompute the layout but show nothing new until the next setTime.
 */
package com.fendelix.chat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendelix.chat.R;

import java.util.Locale;

public class EasyCountDownTextureView extends TextureView {
    private int measuredHeight;
    private int viewWidth;
    /**
     * Minimum content size in px, used by onMeasure when a dimension is not EXACTLY.
     */
    private float minWidth;
    private float minHeight;
    private float rectRadius;
    private float rectWidth;
    private float rectSpacing;
    private float rectHeight;
    /**
     * Left x of the seconds block and the centre x of each colon, all including left padding.
     */
    private float thirdX;
    private float secondColonX;
    private float minuteX;
    private float firstColonX;
    private float paddingLeft, paddingTop, paddingRight, paddingBottom;
    private DisplayMetrics displayMetrics;
    /**
     * y within a block that vertically centres the digits.
     */
    private float textBaseline;
    private float colonBaseline;
    private RectF blockRect;
    /**
     * Captured once, so later locale changes do not affect digit formatting.
     */
    private final Locale locale = Locale.getDefault();
    private Paint textPaint, colonPaint, borderPaint, blockPaint;
    private boolean hasBorder = false;

    public EasyCountDownTextureView(Context context) {
        super(context);
        init(context, null);
    }

    public EasyCountDownTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EasyCountDownTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {

        // Must be set before any dpToPx call, because dpToPx reads it.
        displayMetrics = getResources().getDisplayMetrics();
        minWidth = dpToPx(66);
        minHeight = dpToPx(17);
        // Non-opaque, so the area around the blocks shows what lies behind the view.
        setOpaque(false);
        TypedArray typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.EasyCountDownTextureView);

        // The paints are created before the baseline is computed, because the baseline needs
        // textPaint's font metrics.
        initTextPaint(typedArray);
        initColonPaint(typedArray);
        initBorderPaint(typedArray);
        initFillPaint(typedArray);
        // Attributes are read by position in the styleable array; the defaults give 18x17 dp
        // blocks spaced 6 dp apart.
        rectWidth = typedArray.getDimension(10,
            dpToPx(18));
        rectHeight = typedArray.getDimension(7,
            dpToPx(17));
        rectSpacing = typedArray.getDimension(9,
            dpToPx(6));

        // 初始化其他组件位置
        updateLayout();

        // 文字基线居中
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Places the middle of the font's top..bottom box at the block's centre. For a 51 px block
        // with metrics top -40 and bottom 10, this gives (51 - 10 + 40) / 2 = 40.5.
        textBaseline =
            (blockRect.bottom + blockRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2.0f;

        // 冒号基线略微上移
        colonBaseline = textBaseline / 40 * 37;

        rectRadius =
            typedArray.getDimension(8, dpToPx(2.66f));
        typedArray.recycle();
    }


    /**
     * Uses the display density, so 18 dp at density 3 becomes 54 px.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * 初始化边框画笔
     */
    private void initBorderPaint(@NonNull TypedArray ta) {
        float borderWidth;
        // 未设置边框宽度时不显示
        borderWidth = ta.getDimension(6,
            Float.MIN_VALUE);

        setHasBorder(borderWidth);
        // Without a border, borderPaint stays null, and drawRoundedBlock returns early for it.
        if (!hasBorder) {
            return;
        }

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(ta.getColor(4,
            Color.BLACK));
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    /**
     * 只有宽度不为Float.MIN_VALUE时才认为其有效
     *
     * @param width width
     */
    private void setHasBorder(float width) {
        // An exact comparison, so any explicit width, 0 included, counts as a border.
        hasBorder = width != Float.MIN_VALUE;
    }

    /**
     * 初始化填充画笔
     */
    private void initFillPaint(@NonNull TypedArray ta) {
        blockPaint = new Paint();
        blockPaint.setAntiAlias(true);
        blockPaint.setColor(ta.getColor(0,
            Color.BLACK));
        // 实心矩形
        blockPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        blockPaint.setStrokeWidth(dpToPx(0.01f));
        blockPaint.setTextAlign(Paint.Align.CENTER);
        blockPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 绘制矩形或圆角矩形
     *
     * @param canvas canvas
     * @param rect rect
     * @param roundRadius 圆角矩形弧度
     */
    private void drawRoundedBlock(@NonNull Canvas canvas, @NonNull RectF rect, float roundRadius,
        @Nullable Paint paint) {
        if (paint == null) {
            return;
        }
        // A positive radius draws a rounded rect, and anything else a plain rect. This also
        // changes the stroke cap of the paint passed in.
        if (roundRadius > 0) {
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
        } else {
            paint.setStrokeCap(Paint.Cap.SQUARE);
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * init textPaint
     */
    private void initTextPaint(@NonNull TypedArray ta) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(ta.getColor(11,
            Color.WHITE));
        textPaint.setTextSize(ta.getDimension(12, dpToPx(13)));
        textPaint.setStrokeWidth(ta.getDimension(13,
            dpToPx(0.77f)));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * init colonPaint
     */
    private void initColonPaint(@NonNull TypedArray ta) {
        colonPaint = new Paint();
        colonPaint.setAntiAlias(true);
        colonPaint.setColor(ta.getColor(1,
            Color.BLACK));
        colonPaint.setTextSize(
            ta.getDimension(2, dpToPx(13)));
        colonPaint.setStrokeWidth(
            ta.getDimension(3, dpToPx(0.66f)));
        colonPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        colonPaint.setTextAlign(Paint.Align.CENTER);
        colonPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 绘制布局
     */
    private void drawTime(@NonNull Canvas canvas, @NonNull String hour, @NonNull String minute,
        @NonNull String second) {
        // 小时
        canvas.save();
        // Each part is drawn inside its own save, translate and restore, so blockRect, anchored at
        // the origin, serves all three blocks. Fill comes first, then the border, then the digits.
        canvas.translate(paddingLeft, paddingTop);
        canvas.drawRoundRect(blockRect, rectRadius, rectRadius, blockPaint);
        drawRoundedBlock(canvas, blockRect, rectRadius, borderPaint);
        canvas.drawText(hour, blockRect.centerX(), textBaseline, textPaint);
        canvas.restore();

        // 第一个冒号
        canvas.save();
        canvas.translate(firstColonX, paddingTop);
        // After translating to the colon's centre, centre alignment lets x 0 place the colon in
        // the middle of the gap.
        canvas.drawText(":", 0, colonBaseline, colonPaint);
        canvas.restore();

        // 分钟
        canvas.save();
        canvas.translate(minuteX, paddingTop);
        canvas.drawRoundRect(blockRect, rectRadius, rectRadius, blockPaint);
        drawRoundedBlock(canvas, blockRect, rectRadius, borderPaint);
        canvas.drawText(minute, blockRect.centerX(), textBaseline, textPaint);
        canvas.restore();

        // 第二个冒号
        canvas.save();
        canvas.translate(secondColonX, paddingTop);
        canvas.drawText(":", 0, colonBaseline, colonPaint);
        canvas.restore();

        // 秒
        canvas.save();
        canvas.translate(thirdX, paddingTop);
        canvas.drawRoundRect(blockRect, rectRadius, rectRadius, blockPaint);
        drawRoundedBlock(canvas, blockRect, rectRadius, borderPaint);
        canvas.drawText(second, blockRect.centerX(), textBaseline, textPaint);
        canvas.restore();
    }

    /**
     * 更新各部分位置
     */
    private void updateLayout() {
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        // With a width of 54, spacing of 18 and padding of 0, minuteX is 72 and thirdX is 144, and
        // the colons sit at 63 and 135, the middles of the gaps.
        minuteX = rectWidth + rectSpacing + paddingLeft;
        thirdX = rectWidth * 2 + rectSpacing * 2 + paddingLeft;
        firstColonX = minuteX - rectSpacing / 2;
        secondColonX = thirdX - rectSpacing / 2;
        blockRect = new RectF(0, 0, rectWidth, rectHeight);
    }

    // ----------------------------------------
    //              public method
    // ----------------------------------------

    /**
     * 设置时间（秒）
     */
    public void setTime(long time) {
        // 3725 seconds splits into 1, 2 and 5. Hours are not capped, so 360000 renders as "100".
        int second = (int) (time % 60);
        int minute = (int) (time / 60) % 60;
        int hour = (int) (time / 3600);

        setTime(hour, minute, second);
    }

    /**
     * 设置时间
     */
    public void setTime(int hour, int minute, int second) {
        Canvas canvas = null;
        try {
            canvas = lockCanvas();
            // lockCanvas gives null until the surface exists, so calls made that early draw
            // nothing.
            if (canvas == null) {
                return;
            }

            // 绘制时间文本
            String hourFormat = String.format(locale, "%02d", hour);
            String minuteFormat = String.format(locale, "%02d", minute);
            String secondFormat = String.format(locale, "%02d", second);
            drawTime(canvas, hourFormat, minuteFormat, secondFormat);
            unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            // Posts the canvas even when drawing fails, so a locked canvas gets released.
            unlockCanvasAndPost(canvas);
        }
    }

    public float getRectHeight() {
        return rectHeight;
    }

    public float getRectSpacing() {
        return rectSpacing;
    }

    public float getRectWidth() {
        return rectWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the size given in the spec minus padding, but never less than the minimum. In any
        // other mode the minimum plus padding is used, whatever the AT_MOST limit is. Padding
        // comes from the last updateLayout call.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        float layoutWidth = minWidth, layoutHeight = minHeight;
        if (widthMode == MeasureSpec.EXACTLY) {
            layoutWidth = Math.max(viewWidth - (paddingLeft + paddingRight), minWidth);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            layoutHeight = Math.max(measuredHeight - (paddingTop + paddingBottom), minHeight);
        }
        setMeasuredDimension((int) (layoutWidth + (paddingLeft + paddingRight)),
            (int) (layoutHeight + (paddingTop + paddingBottom)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        this.viewWidth = w;
        this.measuredHeight = h;
        // Refreshes padding and offsets for the new size.
        updateLayout();
        invalidate();
    }

    // ----------------------------------------
    //            setter and getter
    // ----------------------------------------

    public void setRectHeight(float rectHeight) {
        // Takes dp. Unlike the width and spacing setters, it also recomputes both baselines,
        // because they depend on block height.
        this.rectHeight = dpToPx(rectHeight);
        updateLayout();
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        textBaseline =
            (blockRect.bottom + blockRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2.0f;
        colonBaseline = textBaseline / 40 * 37;
    }

    public void setRectSpacing(float rectSpacing) {
        this.rectSpacing = dpToPx(rectSpacing);
        updateLayout();
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = dpToPx(rectWidth);
        updateLayout();
    }
}
