/*
 * Drives a MotionLayout header from a ViewPager's scroll position. On each onPageScrolled it picks
 * a transition between two fixed constraint-set ids for the current page and sets its progress to
 * the scroll offset. Every constructor calls initPos, placing the header at the end of the first
 * transition.
 */
package com.fendelix.chat.module.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewpager.widget.ViewPager;

public class HomeViewPagerHeader extends MotionLayout implements ViewPager.OnPageChangeListener {

    public HomeViewPagerHeader(Context context) {
        super(context);
        initPos();
    }

    public HomeViewPagerHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPos();
    }

    public HomeViewPagerHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPos();
    }

    private void initPos() {
        // Position 0 with offset 1 puts the first transition at full progress; intercept is still
        // false here because field initializers run before the constructor body.
        onPageScrolled(0, 1f, 0);
    }

    public boolean intercept = false;

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While true, scroll updates are ignored and the header stays frozen in its last state.
        if (intercept) {
            return;
        }
        // Example: position 1 with offset 0.25 selects the second transition and sets it to 25 %.
        // Page 4 jumps straight to its end state, and positions above 4 are ignored.
        if (position == 0) {
            setTransition(2131297750, 2131297748);
            setProgress(positionOffset);
        } else if (position == 1) {
            setTransition(2131297748, 2131297747);
            setProgress(positionOffset);
        } else if (position == 2) {
            setTransition(2131297747, 2131297751);
            setProgress(positionOffset);
        } else if (position == 3) {
            setTransition(2131297751, 2131297749);
            setProgress(positionOffset);
        } else if (position == 4) {
            transitionToState(2131297749);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setProgress(float position) {
        super.setProgress(position);
    }

    @Override
    public void setTransition(int beginId, int endId) {
        super.setTransition(beginId, endId);
    }
}
