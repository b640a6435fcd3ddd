/*
 * Extends the RTL view pager so that swiping can be turned off and a listener learns the target
 * index before any code-driven page change. When scrolling is off, touches are not intercepted
 * from children, and touches reaching the pager are consumed without moving it.
 */
package com.fendelix.chat.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fendelix.chat.widget.rtlviewpager.RtlViewPager;

public class HomeRtlViewPager extends RtlViewPager {

    public HomeRtlViewPager(Context context) {
        super(context);
    }

    public HomeRtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to true, so swiping is enabled until setScroll(false) is called.
     */
    private boolean isScroll = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScroll)
            return super.onTouchEvent(event);
        else
            return true;
    }

    private PreSelectCallback selectorCallback;

    public PreSelectCallback getSelectorCallback() {
        return selectorCallback;
    }

    public void setSelectorCallback(PreSelectCallback selectorCallback) {
        this.selectorCallback = selectorCallback;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public void setCurrentItem(int position) {
        // The listener runs before super, so it sees the new index before the pager moves; both
        // overloads do the same.
        if (selectorCallback != null) {
            selectorCallback.onPreCurrentItemSelected(position);
        }
        super.setCurrentItem(position);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (selectorCallback != null) {
            selectorCallback.onPreCurrentItemSelected(item);
        }
        super.setCurrentItem(item, smoothScroll);
    }

    public interface PreSelectCallback {

        void onPreCurrentItemSelected(int position);
    }
}
