/*
 * Sums vertical scroll only in the direction that would flip visibility. It calls onHide once,
 * after more than 20px of downward scroll while visible, or onShow after more than 20px upward
 * while hidden, resetting the sum at each flip.
 */
package com.fendelix.chat.module.discover

import androidx.recyclerview.widget.RecyclerView

class HidingScrollListener(private val onHide: () -> Unit, private val onShow: () -> Unit) : RecyclerView.OnScrollListener() {
    private var scrolledDistance: Int = 0
    private var controlsVisible: Boolean = true

    companion object {
        private const val HIDE_THRESHOLD = 20
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            // 隐藏控件
            onHide()
            controlsVisible = false
            scrolledDistance = 0
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            // 显示控件
            onShow()
            controlsVisible = true
            scrolledDistance = 0
        }
        // The check above runs before adding dy. With dy 15 on each event, hide fires on the third
        // event, when the sum is 30.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy
        }
    }
}
