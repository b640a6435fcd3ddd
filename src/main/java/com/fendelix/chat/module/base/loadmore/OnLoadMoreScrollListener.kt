/*
 * Decides, when a scroll comes to rest, whether a list has reached its end, and if so calls
 * onLoadMore. For staggered grids, onScrolled records the last completely visible position of each
 * span, and canTriggerLoadMore checks the last laid-out child against them. For other layouts it
 * only compares that child with the last item.
 */
package com.fendelix.chat.module.base.loadmore

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class OnLoadMoreScrollListener : RecyclerView.OnScrollListener(){
    /**
     * Last completely visible position per span, refreshed on every scroll; stays null until the
     * first scroll of a staggered grid.
     */
    private var intos: IntArray? = null
    abstract fun onLoadMore(recyclerView: RecyclerView)

    fun canTriggerLoadMore(recyclerView: RecyclerView): Boolean {
        val layoutManager = recyclerView.layoutManager
        return if (layoutManager is StaggeredGridLayoutManager) {
            var moreTrigger = false
            val endChild = recyclerView.getChildAt(recyclerView.childCount - 1)
            if (endChild != null) {
                val adapterPosition = recyclerView.getChildLayoutPosition(endChild)
                moreTrigger = recyclerView.bottom - endChild.top >= endChild.measuredHeight
                // Only the first two spans are checked; for example, with intos [8, 9] a last
                // child at position 9 qualifies.
                moreTrigger = moreTrigger && intos != null && (intos!![0] == adapterPosition || (intos!!.size > 1 && intos!![1] == adapterPosition))
            }
            moreTrigger
        } else {
            // For example, with 12 items the end is reached when the last child is at position 11.
            val lastChildPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
            layoutManager!!.itemCount - 1 == lastChildPosition
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager!!.childCount > 0
                && newState == RecyclerView.SCROLL_STATE_IDLE && canTriggerLoadMore(recyclerView)) {
            onLoadMore(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            intos = layoutManager.findLastCompletelyVisibleItemPositions(null)
        }
    }
}
