/*
 * Extends RecyclerView with a header row, a load-more footer row and an end-of-list callback.
 * setAdapter wraps the given adapter in RVWrapperAdapter together with the two container views. A
 * scroll listener calls OnLoadMoreListener once scrolling stops at the end, as long as loading is
 * enabled. Every data change turns loading back on and then, after a delay, hides or shows the
 * footer depending on whether all rows fit on screen. Hiding the footer also turns loading off.
 */
package com.fendelix.chat.module.base.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.fendelix.chat.R
import com.fendelix.chat.module.base.RVLoadingAdapter
import com.fendelix.chat.util.log.LogHelper

class LoadMoreRecycleView : RecyclerView {
    private var mWrapAdapter: RVWrapperAdapter? = null
    private var mLoadMoreFooterContainer: FrameLayout? = null
    private var mLoadMoreFooterView: View? = null
    private var mOnLoadMoreListener: OnLoadMoreListener? = null
    /**
     * Gate that the scroll listener reads; setLoadMoreEnabled sets it, and hiding the footer
     * clears it.
     */
    private var mLoadMoreEnabled = false
    private var mHeaderViewContainer: LinearLayout? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        // When the attributes are absent, load-more defaults to enabled and the footer layout to
        // none (-1).
        val a = context.obtainStyledAttributes(attrs, R.styleable.LoadMoreRecycleView, defStyleAttr, 0)
        val loadMoreEnable: Boolean
        val footerViewId: Int
        try {
            loadMoreEnable = a.getBoolean(R.styleable.LoadMoreRecycleView_load_more_enabled, true)
            footerViewId = a.getResourceId(R.styleable.LoadMoreRecycleView_loadmore_footer_view, -1)
        } finally {
            a.recycle()
        }
        // The listener fields used here are already set, because Kotlin runs property initializers
        // before the body of a secondary constructor.
        setLoadMoreEnabled(loadMoreEnable)
        if (footerViewId != -1) {
            setLoadMoreFooterView(footerViewId)
        }
        ensureHeaderViewContainer()
    }

    private val mOnLoadMoreScrollListener: OnLoadMoreScrollListener = object : OnLoadMoreScrollListener() {
        override fun onLoadMore(recyclerView: RecyclerView) {
            if (mOnLoadMoreListener != null && mLoadMoreEnabled) {
                mOnLoadMoreListener?.onLoadMore()
            }
        }
    }

    /**
     * Registered on the wrapper, so the positions it sees include the header row.
     */
    private val mAdapterDataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            setLoadMoreEnabled(true)
            checkIfNeedHideFooter()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            setLoadMoreEnabled(true)
            checkIfNeedHideFooter()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            setLoadMoreEnabled(true)
            checkIfNeedHideFooter()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            setLoadMoreEnabled(true)
            checkIfNeedHideFooter()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            setLoadMoreEnabled(true)
            checkIfNeedHideFooter()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            setLoadMoreEnabled(true)
            checkIfNeedHideFooter()
        }
    }

    // Hides the footer when every item already fits on screen or the wrapped adapter is a loading placeholder.
    private fun checkIfNeedHideFooter() {
        postDelayed({
            val visibleItemCount = childCount
            val totalItemCount = layoutManager?.itemCount

            LogHelper.debug(TAG,"totalItemCount: $totalItemCount  visibleItemCount: $visibleItemCount")

            // Both counts include the header and footer rows: with 3 inner items the total is 5,
            // and when all 5 rows are laid out the footer is hidden. A loading placeholder adapter
            // hides it no matter how many rows there are.
            if (totalItemCount == visibleItemCount || mWrapAdapter?.adapter is RVLoadingAdapter) {
                hideLoadMoreFooterView()
            } else {
                showLoadMoreFooterView()
            }
        }, 200)

    }

    private fun ensureHeaderViewContainer() {
        if (mHeaderViewContainer == null) {
            mHeaderViewContainer = LinearLayout(context)
            mHeaderViewContainer?.orientation = LinearLayout.VERTICAL
            // A minimum height of 1 keeps the empty header row at least one pixel tall.
            mHeaderViewContainer?.layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            mHeaderViewContainer?.minimumHeight = 1
        }
    }

    private fun ensureLoadMoreFooterContainer() {
        if (mLoadMoreFooterContainer == null) {
            mLoadMoreFooterContainer = FrameLayout(context)
            mLoadMoreFooterContainer?.layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            mLoadMoreFooterContainer?.minimumHeight = 1
        }
    }

    private fun hideLoadMoreFooterView() {
        // INVISIBLE keeps the footer row's space in the layout. Loading is switched off, but the
        // scroll listener stays registered and checks the flag.
        mLoadMoreFooterContainer?.visibility = View.INVISIBLE
        mLoadMoreEnabled = false
    }

    /**
     * Showing the footer does not turn loading back on; the data observer does that.
     */
    private fun showLoadMoreFooterView() {
        mLoadMoreFooterContainer?.visibility = View.VISIBLE
    }

    fun addHeaderView(indicatorView: View?) {
        ensureHeaderViewContainer()
        mHeaderViewContainer?.addView(indicatorView)
        // Row 0 of the wrapper adapter is the header row.
        adapter?.notifyItemChanged(0)
    }

    // Shifts past the header row added by the wrapper adapter.
    override fun findViewHolderForAdapterPosition(position: Int): ViewHolder? {
        return super.findViewHolderForAdapterPosition(position + 1)
    }

    fun getIAdapter(): Adapter<ViewHolder> {
        // Throws if the current adapter is null or not a wrapper, for example before setAdapter
        // has been called.
        return (adapter as RVWrapperAdapter).adapter
    }

    fun removeHeaderView() {
        mHeaderViewContainer?.removeAllViews()
        adapter?.notifyItemChanged(0)
    }

    override fun setAdapter(adapter: Adapter<ViewHolder>?) {
        // The header container already exists from the constructor, so both containers are
        // non-null here and a non-null adapter is always wrapped.
        ensureLoadMoreFooterContainer()
        val footerViewContainer = mLoadMoreFooterContainer
        val headerViewContainer = mHeaderViewContainer
        // With a null adapter, the previous wrapper is released and no adapter is set.
        mWrapAdapter?.unregisterAdapterDataObserver(mAdapterDataObserver)
        mWrapAdapter = if (adapter != null && headerViewContainer != null && footerViewContainer != null) {
            RVWrapperAdapter(adapter, footerViewContainer, headerViewContainer)
        } else null
        mWrapAdapter?.registerAdapterDataObserver(mAdapterDataObserver)
        super.setAdapter(mWrapAdapter)
        // No observer event covers the data already in the adapter, so the footer is checked here
        // as well.
        checkIfNeedHideFooter()
    }

    fun setLoadMoreEnabled(loadMoreEnabled: Boolean) {
        mLoadMoreEnabled = loadMoreEnabled
        if (loadMoreEnabled) {
            // Removing first keeps the listener from being added twice when loading is enabled
            // again and again.
            removeOnScrollListener(mOnLoadMoreScrollListener)
            addOnScrollListener(mOnLoadMoreScrollListener)
        } else {
            removeOnScrollListener(mOnLoadMoreScrollListener)
        }
    }

    fun setLoadMoreFooterView(@LayoutRes layoutId: Int) {
        ensureLoadMoreFooterContainer()
        // Inflated against the container without attaching, so it gets FrameLayout layout params
        // and is then attached by the other overload.
        val footerView = LayoutInflater.from(context).inflate(layoutId, mLoadMoreFooterContainer, false)
        if (footerView != null) {
            setLoadMoreFooterView(footerView)
        }
    }

    fun setOnLoadMoreListener(loadMoreListener: OnLoadMoreListener?) {
        mOnLoadMoreListener = loadMoreListener
    }

    fun setLoadMoreFooterView(loadMoreFooterView: View) {
        if (mLoadMoreFooterView != null) {
            hideLoadMoreFooterView()
        }
        // Passing the current view again only hides it. A new view replaces the earlier one in
        // the container.
        if (mLoadMoreFooterView !== loadMoreFooterView) {
            mLoadMoreFooterView?.let { mLoadMoreFooterContainer?.removeView(it) }
            mLoadMoreFooterView = loadMoreFooterView
            ensureLoadMoreFooterContainer()
            mLoadMoreFooterContainer?.addView(loadMoreFooterView)
            // The new footer starts hidden; checkIfNeedHideFooter shows it after the next data
            // change or setAdapter.
            hideLoadMoreFooterView()
        }
    }

    companion object {
        private const val TAG = "LoadMoreRecycleReview"
    }
}
