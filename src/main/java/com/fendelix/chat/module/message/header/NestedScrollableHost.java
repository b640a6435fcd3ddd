/*
 * Lets a scrollable first child inside a ViewPager2 page keep drags that it can still scroll, and
 * hands other drags back to the ancestors. dispatchTouchEvent passes every event to
 * updateParentIntercept before normal dispatch. On first use, getViews looks up the child and the
 * nearest ViewPager2 ancestor. The pager's orientation and the child's canScroll checks then
 * decide, per event, whether requestDisallowInterceptTouchEvent is set to true or false. The down
 * position stored in initialX and initialY is shared between ACTION_DOWN and the following
 * ACTION_MOVE events.
 */
package com.fendelix.chat.module.message.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 解决ViewPager2与内部可滑动子View的滑动冲突
 */
public class NestedScrollableHost extends FrameLayout {
    /**
     * Starts at zero and is set to the scaled system touch slop by every constructor through
     * initTouchSlop.
     */
    private int touchSlop = 0;
    private float initialX = 0.0f;
    private float initialY = 0.0f;

    private ViewPager2 viewPager;
    private View childView;

    public NestedScrollableHost(@NonNull Context context) {
        super(context);
        initTouchSlop();
    }

    /**
     * find the enclosing viewpager2 and the first child view
     */
    private void getViews() {
        // The child is captured only while no pager is known, so once a pager has been found this
        // is not refreshed.
        childView = getChildCount() > 0 ? getChildAt(0) : null;
        // walk up to the nearest ViewPager2
        ViewParent viewPager = getParent();
        // The loop ends with null when no ancestor is a ViewPager2.
        while ((!(viewPager instanceof ViewPager2)) && (viewPager != null)) {
            viewPager = viewPager.getParent();
        }
        this.viewPager = (viewPager != null) ? (ViewPager2) viewPager : null;
    }

    /**
     * check if the inflated view is able to scroll to the specified direction
     *
     * @param orientation 2 directions HORIZONTAL = 0 and VERTICAL = 1
     */
    private boolean canScrollInDirection(int orientation, Float direction) {
        // The drag delta is turned into the opposite scroll direction, e.g. a finger moving right
        // (direction +30) gives -1, which asks whether the child can still scroll back toward its
        // start.
        int scrollDirection = -(Float.valueOf(Math.signum(direction))).intValue();
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            return childView != null && childView.canScrollHorizontally(scrollDirection);
        } else if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
            return childView != null && childView.canScrollVertically(scrollDirection);
        }
        // Any orientation other than the two ViewPager2 constants counts as not scrollable.
        return false;
    }

    /**
     * get touch slop
     */
    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * check if the parent should intercept the touch event or not
     */
    private void updateParentIntercept(MotionEvent e) {
        // While no ViewPager2 is known, each event retries the lookup and is left alone only when
        // none is found. Without an ancestor pager this retry happens on every event.
        if (viewPager == null) {
            getViews();
        }
        if (viewPager == null) {
            return;
        }
        int orientation = viewPager.getOrientation();
        // A child that can scroll neither way along the pager's axis leaves the intercept flag
        // untouched, so the pager handles the gesture as usual.
        if (!canScrollInDirection(orientation, -1.0f) && !canScrollInDirection(orientation, 1.0f)) {
            return;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = e.getX();
            initialY = e.getY();
            // Interception is blocked from the first event so the child gets the gesture;
            // ViewGroup forwards this request up the whole ancestor chain, and a later MOVE, UP or
            // CANCEL may release it.
            getParent().requestDisallowInterceptTouchEvent(true);

        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - initialX;
            float dy = e.getY() - initialY;
            boolean isHorizontal = (orientation == ViewPager2.ORIENTATION_HORIZONTAL);

            // The component along the pager's axis is halved, which favours reading a drag as
            // crosswise, e.g. a horizontal pager with dx=20, dy=12 gives scaleX=10, scaleY=12.
            float scaleX = dx * (isHorizontal ? 0.5f : 1f);
            float scaleY = dy * (isHorizontal ? 1f : 0.5f);

            // Below the slop nothing changes, so the block set on ACTION_DOWN stays in force.
            if (Math.abs(scaleX) > touchSlop || Math.abs(scaleY) > touchSlop) {
                // True when the drag runs across the pager's axis; in the 10 versus 12 example
                // this releases the gesture to the ancestors.
                if (isHorizontal == (Math.abs(scaleY) > Math.abs(scaleX))) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Along the pager's axis the raw delta decides: the child keeps the drag while
                    // it can scroll that way, otherwise the pager may take over.
                    if (canScrollInDirection(orientation, isHorizontal ? dx : dy)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            // The gesture has ended, so the block is always lifted and the next gesture starts
            // fresh.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The intercept flag is updated before the child sees the event, so the decision already
        // applies to this event.
        updateParentIntercept(ev);
        return super.dispatchTouchEvent(ev);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }
}
