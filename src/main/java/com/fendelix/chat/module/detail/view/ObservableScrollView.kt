/*
 * Scroll view that, on every scroll change, classifies the position as bottom, top or in between,
 * and calls the matching ScrollListener method when a listener is set.
 */
package com.fendelix.chat.module.detail.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class ObservableScrollView : NestedScrollView {
    // 滑动监听器
    var onScrollListener: ScrollListener? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {}
    /**
     * Expects at least one child and compares the last child's bottom with the visible area.
     * Example: bottom 2000, view height 800, scrollY 1200 gives 0, so the bottom is reported.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // 获取到scrollView的底部布局
        val view = getChildAt(childCount - 1)
        // 获取到view的底部数值
        val d = view.bottom
        // 用view的底部数值-（scrollView的高度+scrollView的滚动数值），如果高度等于0，说明滑到了底部
        val height = d - (height + scrollY)
        // Bottom is tested first, so content exactly as tall as the view reports bottom rather
        // than top.
        if (height == 0) {
            if (onScrollListener != null) {
                onScrollListener!!.onScrollToBottom()
            }
        } else if (scrollY == 0) {
            if (onScrollListener != null) {
                onScrollListener!!.onScrollToTop()
            }
        } else {
            if (onScrollListener != null) {
                onScrollListener!!.onScrolling()
            }
        }
        super.onScrollChanged(l, t, oldl, oldt)
    }

    // 定义一个接口，用来监听滚动
    interface ScrollListener {
        // 监听是否滑到底部
        fun onScrollToBottom() {}

        // 监听是否滑到顶部
        fun onScrollToTop()

        // 监听是否正在滑动
        fun onScrolling()
    }
}
