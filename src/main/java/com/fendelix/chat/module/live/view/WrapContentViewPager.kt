/*
 * Makes a RtlViewPager take the height of its tallest child instead of the height it is given.
 * onMeasure measures every child with an unspecified height, then measures again with that maximum
 * as an exact height. A page-change listener attached in both constructors requests a new layout
 * whenever a page is selected, so the height is worked out again.
 */
package com.fendelix.chat.module.live.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.fendelix.chat.widget.rtlviewpager.RtlViewPager

class WrapContentViewPager : RtlViewPager {
    constructor(context: Context) : super(context) {
        initPageChangeListener()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPageChangeListener()
    }

    private fun initPageChangeListener() {
        addOnPageChangeListener(PageChangeListener())
    }

    /**
     * Example: children measuring 120 and 200 px give an exact height of 200, and with no children
     * the height becomes 0; every child currently attached counts, not only the visible page.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var maxHeight = 0
        val childCount = childCount
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            childView.measure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val measuredHeight = childView.measuredHeight
            if (measuredHeight > maxHeight) {
                maxHeight = measuredHeight
            }
        }
        val width = widthMeasureSpec
        super.onMeasure(width, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY))
    }

    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageSelected(position: Int) {
            // Makes onMeasure run again, so the height is recomputed from the children present
            // after the selection.
            requestLayout()
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

    }
}
