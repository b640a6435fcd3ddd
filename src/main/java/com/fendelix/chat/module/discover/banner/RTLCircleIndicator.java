/*
 * Draws the banner's page indicator as a row of circles, with the selected page in its own color
 * and width. When the app layout is right-to-left, the position is mirrored so the selected dot
 * follows the reading direction. onMeasure sizes the view for one selected dot plus the normal
 * dots and gaps, and sets centerY, which onDraw needs. With zero or one page nothing is measured
 * specially or drawn.
 */
package com.fendelix.chat.module.discover.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.util.UiUtils;
import com.youth.banner.indicator.BaseIndicator;

public class RTLCircleIndicator extends BaseIndicator {

    /**
     * Radii are half the configured widths by integer division, so a width of 9 gives radius 4.
     */
    private int normalRadius;
    private int selectedRadius;
    /**
     * Set only in onMeasure, to the larger radius, so dots of both sizes share one vertical
     * center.
     */
    private int centerY;

    public RTLCircleIndicator(Context context) {
        this(context, null);
    }

    public RTLCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RTLCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // config and mPaint come from BaseIndicator. onMeasure computes the radii again from the
        // config.
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getSelectedWidth() / 2;
    }

    /**
     * Mirrors the index in RTL: with 5 dots, position 1 becomes 5 - 1 - 1 = 3. Direction is read
     * from the application context, not from this view.
     */
    private int getCurrentPosition() {
        int currentPosition = config.getCurrentPosition();
        if (UiUtils.isRtl(AppSetup.getContext())) {
            currentPosition = config.getIndicatorSize() - currentPosition - 1;
        }
        return currentPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        // With no pages or a single page no dots are drawn.
        if (count <= 1) {
            return;
        }
        //    INDENTATION
        int space = 0;
        for (int i = 0; i < count; i++) {
            //    PAINT SET
            mPaint.setColor(getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());

            int tempRadius;
            int nextIndex = i;
            if (getCurrentPosition() == nextIndex) {
                tempRadius = config.getSelectedWidth();
            } else {
                tempRadius = config.getNormalWidth();
            }

            float tempRadiusF;
            if (getCurrentPosition() == nextIndex) {
                tempRadiusF = selectedRadius;
            } else {
                tempRadiusF = normalRadius;
            }

            // Each dot's left edge is the running space, so its center is space plus radius.
            // Example: normal width 10, selected 20, gap 6, three dots with the first selected: x
            // = 10 (r 10), then space 26 and x = 31 (r 5), then space 42 and x = 47.
            float x = space + tempRadiusF;
            canvas.drawCircle(x, centerY, tempRadiusF, mPaint);
            //    Change Space
            space += tempRadius + config.getIndicatorSpace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        // With one page or fewer the superclass measurement stands, and radii and centerY are not
        // recomputed.
        if (count <= 1) {
            return;
        }
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getSelectedWidth() / 2;
        centerY = Math.max(selectedRadius, normalRadius);
        int count1 = count - 1;
        // Fits one selected dot and count - 1 normal dots and gaps. Example: three dots, widths 10
        // and 20, gap 6: 20 + 6*2 + 10*2 = 52 wide. Height is the larger width, 20.
        int width = config.getSelectedWidth() + config.getIndicatorSpace() * count1 + config.getNormalWidth() * count1;
        int minWidth = Math.max(config.getNormalWidth(), config.getSelectedWidth());
        setMeasuredDimension(width, minWidth);
    }

}
