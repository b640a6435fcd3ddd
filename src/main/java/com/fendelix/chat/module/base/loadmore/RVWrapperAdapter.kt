/*
 * Puts a client adapter between a fixed header row and a fixed footer row. mObserver shifts the
 * client's positions up by one, and getItemViewType and onBindViewHolder shift them back down by
 * one. The two outer rows always use the container views passed in by the caller.
 */
package com.fendelix.chat.module.base.loadmore

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.view.View

// Wraps an adapter with a header row at position 0 and a load-more footer row at the last position.
class RVWrapperAdapter(
    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
    private val mLoadMoreFooterContainer: FrameLayout,
    private val mHeaderContainer: LinearLayout
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Passes on each change of the inner adapter, with positions moved one down past the header
     * row.
     */
    private val mObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart + 1, itemCount)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart + 1, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // Only the start and end of the move are passed on, each shifted by one.
            notifyItemMoved(fromPosition + 1, toPosition + 1)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart + 1, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(positionStart + 1, itemCount, payload)
        }
    }

    init {
        adapter.registerAdapterDataObserver(mObserver)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // For example, 4 inner items give 6 rows: the header at 0, the items at 1 to 4 and the
        // footer at 5.
        return adapter.itemCount + 2
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // The footer is checked before the header, so with an empty inner adapter the footer
            // is at position 1. The inner adapter must not use these two view type values.
            adapter.itemCount + 1 -> LOAD_MORE_FOOTER
            0 -> HEADER
            else ->  adapter.getItemViewType(position - 1)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer rows carry no data, so only inner rows are bound, at their position
        // minus one.
        if (position != 0 && position != adapter.itemCount + 1) {
            adapter.onBindViewHolder(holder, position - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LOAD_MORE_FOOTER -> LoadMoreFooterContainerViewHolder(mLoadMoreFooterContainer)
            HEADER -> HeaderContainerViewHolder(mHeaderContainer)
            else -> adapter.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            // In a staggered grid the header and footer stretch across all spans.
            lp.isFullSpan = isFooter(holder.itemViewType) || isHeader(holder.itemViewType)
        }
    }

    fun isFooter(viewType: Int): Boolean {
        return viewType == LOAD_MORE_FOOTER
    }

    fun isHeader(viewType: Int): Boolean {
        return viewType == HEADER
    }

    class LoadMoreFooterContainerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HeaderContainerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val TAG = "RVWrapperAdapter"
        private const val LOAD_MORE_FOOTER = Int.MAX_VALUE
        private const val HEADER = Int.MIN_VALUE + 1
    }

}
