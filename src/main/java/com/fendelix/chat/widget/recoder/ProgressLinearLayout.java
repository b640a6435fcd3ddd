/*
 * LinearLayout that paints its background as a nine-patch and overlays a fill from the left edge
 * covering a progress percentage of its width. The fill is drawn with SRC_IN inside an offscreen
 * layer, so it shows only where the nine-patch has pixels, and the children are drawn on top
 * afterwards. setProgress, setBackgroundResource and onSizeChanged all call updateProgressRect to
 * keep the fill rectangle in step with the size and the progress.
 */
package com.fendelix.chat.widget.recoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fendelix.chat.R;

/**
 * 自定义布局, 支持设置进度
 */

public class ProgressLinearLayout extends LinearLayout {

    public NinePatch ninePatch;
    public RectF progressRect;
    public Paint paint;

    public Rect bounds;
    public int width;
    public int height;
    public int progress;

    //计算的新bitmap的颜色
    public int progressColor = 0x0F000000;
    //染色用的颜色, 即原图需要被染的颜色
    public int tintColor = 0x000000;

    /**
     * SRC_IN keeps the fill only over pixels already drawn in the layer, giving it the
     * nine-patch's shape.
     */
    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public ProgressLinearLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Clamped to 0..100, so 150 becomes 100 and -5 becomes 0; the rectangle updates at once and
     * the redraw is posted.
     */
    public void setProgress(int progress) {
        this.progress = Math.min(Math.max(0, progress), 100);
        updateProgressRect();
        postInvalidate();
    }

    /**
     * paint is still null while attributes are read in the constructor, so the color is only
     * stored then and initPaint applies it.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        if(null!=paint){
            paint.setColor(progressColor);
            postInvalidate();
        }
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public int getTintColor() {
        return tintColor;
    }

    /**
     * The resource is decoded into a NinePatch drawn in dispatchDraw instead of being passed to
     * super. Nothing shows until onSizeChanged has set bounds.
     */
    @Override
    public void setBackgroundResource(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        ninePatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
        updateProgressRect();
        postInvalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (ninePatch != null && bounds != null) {
            canvas.save();
            // The offscreen layer limits the SRC_IN blend to the background and fill, so what lies
            // beneath the view is untouched.
            int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
            ninePatch.draw(canvas, bounds, paint);
            // The color filter is cleared before the fill, and the xfermode is reset afterwards so
            // the next nine-patch draw blends normally.
            paint.setColorFilter(null);
            paint.setXfermode(xfermode);
            canvas.drawRect(progressRect, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(count);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
        bounds = new Rect(0, 0, width, height);
        updateProgressRect();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Reads attribute index 0 of the styleable as the fill color; without it the field default
     * stays. initPaint runs afterwards, so the paint picks up either value.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressLinearLayout, 0, 0);
            try {
                if (typedArray.hasValue(0)) {
                    setProgressColor(typedArray.getColor(0, 0xFF03D95C));
                }
            } finally {
                typedArray.recycle();
            }
        }
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(progressColor);
        paint.setAntiAlias(true);
    }

    /**
     * Right edge = progress / 100 × width: 40 on a 250px-wide view gives 100px. Until the first
     * size change the width is 0, so the fill stays empty.
     */
    private void updateProgressRect() {
        if (progressRect == null) {
            progressRect = new RectF(0, 0, 0, height);
        }
        float progressRight = 0;
        if (width != 0) {
            progressRight = progress / 100f * width;
        }
        progressRect.right = progressRight;
        progressRect.bottom = height;
    }
}
