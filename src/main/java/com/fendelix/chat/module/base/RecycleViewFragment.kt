/*
 * Shows a paged list in a load-more RecyclerView, with an optional header above it. The inherited
 * initial load calls doRequest. When a header factory exists, header data is fetched first and
 * bound, and then ListLoadingTask fetches page 1 in the background; without a header, page 1 comes
 * back directly from doRequest. Every response is turned into a list, either by getRespList or by
 * an array or collection fallback. The list then either creates a ListAdapter over mListData or is
 * diffed into it. Footer taps and reaching the end of the list start LoadMoreTask, which appends
 * the next page; mMoreLoading and mListLoading keep these loads from overlapping.
 */
package com.fendelix.chat.module.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendelix.chat.R
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.model.ListItemData
import com.fendelix.chat.module.base.loadmore.LoadMoreDefaultFooterView
import com.fendelix.chat.module.base.loadmore.LoadMoreFooter
import com.fendelix.chat.module.base.loadmore.LoadMoreRecycleView
import com.fendelix.chat.module.base.loadmore.OnLoadMoreListener
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.async.CustomAsyncTask
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * 1. fragment 加载时，显示loading动画，无列表内容；
 * 2. 首次加载数据成功，列表填充第一页数据，出现加载更多布局；
 * 3. 继续加载更多，加载更多状态布局显示加载；
 * 4. 如果加载成功，写入第二页到列表；
 * 5. 继续滑动列表触发加载更多, 如果加载失败，显示点击重新加载。
 */
abstract class RecycleViewFragment<M, P : FragmentContract> : LoadingFragment<P>(),
    LoadMoreHandler {

    private var mRecyclerView: LoadMoreRecycleView? = null
    /**
     * ListAdapter is built over this same instance, so edits made in place and followed by notify
     * calls keep the adapter in sync. It is replaced only while no adapter exists.
     */
    private var mListData: MutableList<M>
    /**
     * Next page for load-more. After setListData it is 2, so load-more requests page 2 with the
     * current item count as offset. A successful append then makes it 3.
     */
    private var mPage = 1


    /**
     * Receives footer state callbacks. It is set only when load-more is enabled, so every footer
     * call is null-safe.
     */
    private var mLMHandler: LoadMoreFooter? = null
    /**
     * True while a LoadMoreTask is pending. onLoadMoreFinish clears it, and that call happens only
     * for a non-null response.
     */
    private var mMoreLoading: Boolean = false
    /**
     * True from the background start of ListLoadingTask until its result is dispatched, which
     * blocks load-more triggers meanwhile.
     */
    private var mListLoading: Boolean = false
    private var mLoadMoreTask: LoadMoreTask? = null
    private var mListLoadingTask: ListLoadingTask? = null

    private var mAdapter: AbstractAdapter<*>? = null
    /**
     * Typed as Any so that bindViewData can take response data of whatever type the header request
     * returned.
     */
    private var mVHHeader: ItemViewFactory<Any>? = null
    /**
     * Placeholder adapter shown under the header until the list arrives. It is nulled on list
     * success.
     */
    private var mLoadingAdapter: RVLoadingAdapter? = null

    /**
     * Read at view creation. Arguments can only lower it while it is still true.
     */
    private var mNeedLoadMore = true

    private var mHasHeader: Boolean = false
    private var mHeaderView: View? = null


    /**
     * Records what the last doRequest returned, so handleSuccessResponse knows whether its
     * response is header data or list data.
     */
    private var mHasHeaderData = false

    init {
        mListData = ArrayList()
    }


    /**
     * Runs off the main thread. Refreshes pass first=true, offset 0 and page 1; load-more passes
     * first=false, the current item count and mPage. A null return becomes a default ApiResponse
     * in both paths.
     */
    @WorkerThread
    protected abstract fun requestListData(
        first: Boolean,
        offset: Int,
        page: Int
    ): ApiResponse<*>?

    /**
     * Header 与列表分离，列表数据未更新，仅header更新
     * 刷新时：第一加载Header，如果Header加载成功，加载列表；
     * 加载更多：没有Header
     */
    @WorkerThread
    protected open fun requestHeaderData(first: Boolean): ApiResponse<*>? {
        return null
    }

    /**
     * Passes !isLoadedSuccess() as the first flag. Only a successful, non-empty header response is
     * returned as header data; anything else falls through to page 1.
     */
    override fun doRequest(): ApiResponse<*>? {
        if (mHasHeader) {
            val response = requestHeaderData(!isLoadedSuccess())
            if (response != null && response.isSuccess && !response.isEmpty) {
                mHasHeaderData = true
                return response
            }
        }
        //无header时直接加载列表
        mHasHeaderData = false
        return requestListData(true, 0, 1)
    }

    override fun handleSuccessResponse(response: ApiResponse<*>?) {
        if (mHasHeader && mHasHeaderData) {
            // The header is bound at position 0. The list has not been fetched yet, so a separate
            // task loads it.
            mVHHeader?.bindViewData(0, response!!.data, 0)
            executeListTask()
        } else {
            setListData(response)
        }
    }

    private fun executeListTask() {
        // The previous task is cancelled so only the latest list load is the live one.
        if (mListLoadingTask != null) {
            mListLoadingTask?.cancel(true)
        }
        mListLoadingTask = ListLoadingTask(this)
        mListLoadingTask?.execute()
    }

    private fun handleListLoadingEmpty(response: ApiResponse<*>?) {
        setListData(response)
    }

    /**
     * loading失败处理
     */
    private fun handleListLoadingFail(response: ApiResponse<*>) {
        // A retry is installed only while the placeholder adapter is still attached. Tapping its
        // loading view starts the list task again.
        val adapter = mRecyclerView?.getIAdapter()
        if (adapter?.let { it is RVLoadingAdapter } == true) {
            val loadingView = mLoadingAdapter?.loadingView
            if (loadingView != null) {
                loadingView.setOnClickListener { executeListTask() }
            }
        }
    }

    private fun handleListLoadingSuccess(response: ApiResponse<*>) {
        // Dropping the placeholder reference means a later failure no longer has a loading view to
        // attach a retry to.
        mLoadingAdapter = null
        setListData(response)
    }

    /**
     * 设置新列表数据，刷新UI
     */
    private fun setListData(response: ApiResponse<*>?) {
        // The conversion tries getRespList first, then an array, then any Collection. Null data or
        // any other type yields an empty list.
        val newList = ArrayList<M>()
        val result = response?.data
        if (result != null) {
            val list = getRespList(result, true)
            if (list != null) {
                newList.addAll(list)
            } else if (result.javaClass.isArray) {
                @Suppress("UNCHECKED_CAST")
                Collections.addAll(newList, *(result as Array<M>))
            } else if (result is Collection<*>) {
                @Suppress("UNCHECKED_CAST")
                newList.addAll(result as Collection<M>)
            }
        }

        val adapter = mAdapter
        // The first data creates the adapter over mListData. Later data is diffed against the
        // current contents through DiffCallbackUtil.
        if (adapter == null) {
            mListData.addAll(newList)
            mAdapter = ListAdapter(mActivity, mListData)
            mRecyclerView?.setAdapter(mAdapter)
        } else {
            DiffCallbackUtil.update(mListData, newList, adapter)
        }
        // The footer is reset and load-more is re-enabled according to mNeedLoadMore, since an
        // earlier empty page may have disabled it.
        mLMHandler?.onLoading(null)
        mRecyclerView?.setLoadMoreEnabled(mNeedLoadMore)
        // Page 1 is now shown, so the next load-more asks for page 2.
        mPage = 2
    }

    @Suppress("UNCHECKED_CAST")
    fun addToList(item: M) {
        // Null items are ignored, which matters when M is a nullable type.
        if (item == null) {
            return
        }
        // Without an adapter, a fresh list holding only this item gets a new adapter. Otherwise
        // the item is appended and the last index is notified.
        if (mAdapter == null) {
            mListData = ArrayList()
            mListData.add(0, item)
            mAdapter = this.ListAdapter(mActivity, mListData)
            mRecyclerView?.adapter = mAdapter
            showMainView()
        } else {
            mListData.add(item)
            mAdapter?.notifyItemInserted(mListData.size - 1)
            showMainView()
        }
        showMainView()
    }


    //=================================================================
    //  RecycleView 设置
    //=================================================================
    override fun createLoadedView(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.fragment_list, container)
        mRecyclerView = rootView.findViewById<View>(R.id.LoadMoreReycleView) as LoadMoreRecycleView
        // Removing the item animator means diff updates and insertions appear without animation.
        mRecyclerView?.itemAnimator = null
        setShowMainAnimationDuration(0)

        val args = arguments
        // Because the argument is read only while the flag is still true, setNeedLoadMore(false)
        // before view creation cannot be turned back on by arguments.
        if (mNeedLoadMore && null != args) {
            mNeedLoadMore = args.getBoolean(ARG_NEED_LOAD_MORE, true)
        }

        if (mNeedLoadMore) {
            val defaultView = LoadMoreDefaultFooterView(mActivity!!)
            mRecyclerView?.setLoadMoreFooterView(defaultView)
            // Tapping the footer, for example after a failure, shows the loading state and starts
            // a load with the same guards as scrolling. Unlike scrolling, it does not consult
            // isNeedLoadMore.
            defaultView.setOnClickListener {
                if (!mMoreLoading && isLoadedSuccess() && !mListLoading) {
                    mLMHandler?.onLoading(null)
                    mMoreLoading = true
                    if (mLoadMoreTask != null) {
                        mLoadMoreTask?.cancel(true)
                    }
                    mLoadMoreTask = LoadMoreTask(this)
                    mLoadMoreTask?.execute()
                }
            }

            mLMHandler = defaultView
            mRecyclerView?.setOnLoadMoreListener(object : OnLoadMoreListener {

                override fun onLoadMore() {
                    // No load starts while one is pending, before the initial load has succeeded,
                    // or while the list task runs. When isNeedLoadMore is false, a local empty
                    // response finishes the footer and disables further loads.
                    if (!mMoreLoading && isLoadedSuccess() && !mListLoading) {
                        if (isNeedLoadMore) {
                            mMoreLoading = true
                            if (mLoadMoreTask != null) {
                                mLoadMoreTask?.cancel(true)
                            }
                            mLoadMoreTask = LoadMoreTask(this@RecycleViewFragment)
                            mLoadMoreTask?.execute()
                        } else {
                            handleLoadMoreEmpty(ApiResponse<Any>())
                        }
                    }
                }
            })
        } else {
            mRecyclerView?.setLoadMoreEnabled(false)
        }

        // The layout manager is set before the header installs its placeholder adapter.
        mRecyclerView?.let {
            setupRecyclerview(it)
            addHeaderView(it)
        }

        return rootView
    }

    protected open fun setupRecyclerview(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(mActivity)
        recyclerView.layoutManager = layoutManager
    }

    protected open fun createHeaderViewHolder(): ItemViewFactory<*>? {
        return null
    }

    @Suppress("UNCHECKED_CAST")
    private fun addHeaderView(recyclerView: LoadMoreRecycleView) {
        // The header views are created and bound once at position 0. The placeholder adapter and
        // showMainView make the header visible while the list is still loading. mVHHeader is
        // assigned even when no factory exists.
        val viewFactory = createHeaderViewHolder()
        if (viewFactory != null) {
            val inflater = LayoutInflater.from(mActivity)
            val headerView = viewFactory.createView(inflater, recyclerView)
            viewFactory.findViews(headerView, 0)
            recyclerView.addHeaderView(headerView)
            mHeaderView = headerView
            mLoadingAdapter = RVLoadingAdapter(mActivity, ResUtils.getResource(R.color.white))
            recyclerView.adapter = mLoadingAdapter
            mHasHeader = true
            setInitLoadingView(false)
            showMainView()
        }
        this.mVHHeader = viewFactory as ItemViewFactory<Any>?
    }

    //  RecycleView 设置 END
    //=================================================================

    fun getRecyclerView(): RecyclerView? {
        return mRecyclerView
    }


    /**
     * 获取列表数据
     */
    protected open fun getRespList(data: Any?, first: Boolean): List<M>? {
        // By default this unpacks ListItemData.items. Returning null tells callers to try their
        // array and collection fallbacks, and the first flag lets overrides tell a refresh from an
        // appended page.
        if (data is ListItemData<*>) {
            @Suppress("UNCHECKED_CAST")
            return data.items as List<M>
        }
        return null
    }


    //=================================================================
    //  LoadMore 相关
    //=================================================================
    protected abstract fun createViewHolder(viewType: Int): ItemViewFactory<*>?

    protected open fun getItemViewType(position: Int, item: M?): Int {
        // One view type for every item unless overridden.
        return 0
    }

    override fun doLoadMoreRequest(): ApiResponse<*> {
        // A null result becomes a default ApiResponse, so LoadMoreTask has something to dispatch
        // and can still call onLoadMoreFinish.
        return requestListData(false, mListData.size, mPage) ?: ApiResponse<Any>()
    }

    override fun onLoadMoreFinish(apiResponse: ApiResponse<*>) {
        // Clears the busy flag so that the next scroll or tap can load again.
        mMoreLoading = false
    }

    override fun handleLoadMoreFail(response: ApiResponse<*>) {
        if (mLMHandler != null) {
            mLMHandler?.onLoadMoreFailed(null, response.code, response.msg)
        }
    }

    override fun handleLoadMoreEmpty(response: ApiResponse<*>) {
        // The footer shows the finished state, and scrolling triggers nothing until setListData
        // re-enables load-more.
        mLMHandler?.onLoadFinished(null, false)
        mRecyclerView?.setLoadMoreEnabled(false)
    }

    /**
     * The new list is the current items followed by the new page, and it is diffed into mListData.
     * This fallback accepts only a List, not any Collection.
     */
    override fun handleLoadMoreResponse(response: ApiResponse<*>) {
        val result = response.data
        val newList = getRespList(result, false)
        val list = ArrayList<M>()
        list.addAll(mListData)
        if (newList != null) {
            list.addAll(newList)
        } else
            if (result.javaClass.isArray) {
                Collections.addAll(list, *(result as Array<M>))
            } else if (result is List<*>) {
                list.addAll(result as MutableList<out M>)
            }


        val adapter = mAdapter
        if (adapter != null) {
            DiffCallbackUtil.update(mListData, list, adapter)
        }
        // After page 2 is appended, mPage becomes 3.
        mPage++
    }

    /**
     * View types and item factories are delegated to the fragment's overridable methods.
     */
    private inner class ListAdapter(context: Context?, data: MutableList<M>) :
        AbstractAdapter<M>(context, data) {

        override fun getItemViewType(position: Int, item: M): Int {
            return this@RecycleViewFragment.getItemViewType(position, item)
        }

        override fun createViewHolder(viewType: Int): ItemViewFactory<M> {
            @Suppress("UNCHECKED_CAST")
            return this@RecycleViewFragment.createViewHolder(viewType) as ItemViewFactory<M>
        }
    }

    /**
     * Subclasses return false to stop further scroll-triggered requests.
     */
    open val isNeedLoadMore: Boolean
        get() = true

    fun setNeedLoadMore(needLoadMore: Boolean) {
        mNeedLoadMore = needLoadMore
    }

    private class ListLoadingTask(impl: RecycleViewFragment<*, *>) :
        CustomAsyncTask<Void, Void, ApiResponse<*>>() {

        /**
         * A weak reference lets a pending task run without keeping the fragment alive. Both phases
         * check for detach and a missing context.
         */
        private var wrFragment: WeakReference<RecycleViewFragment<*, *>> = WeakReference(impl)

        override fun doInBackground(vararg objects: Void): ApiResponse<*>? {
            val fragment = wrFragment.get()
            if (fragment != null && !fragment.isDetached && fragment.context != null) {
                fragment.mListLoading = true
                var response = fragment.requestListData(true, 0, 1)
                // A null result becomes a non-error response with null data, which then goes
                // through the empty or success paths rather than the failure path.
                if (response == null) {
                    response = ApiResponse<Any>()
                    response.data = null
                    response.setError(false)
                }
                return response
            }
            return null
        }

        override fun onPostExecute(response: ApiResponse<*>?) {
            val fragment = wrFragment.get()
            if (fragment == null || fragment.isDetached || fragment.context == null || response == null) {
                return
            }
            // The error flag is checked first. The empty and success paths both end in
            // setListData; success also drops the placeholder reference.
            if (response.isError) {
                fragment.handleListLoadingFail(response)
            } else if (response.isEmpty) {
                fragment.handleListLoadingEmpty(response)
            } else {
                fragment.handleListLoadingSuccess(response)
            }
            // Cleared only after dispatch, so load-more stays blocked until the list has been
            // shown.
            fragment.mListLoading = false
        }
    }

    inner class LoadMoreTask(loadMoreHandler: LoadMoreHandler) :
        CustomAsyncTask<Void, Void, ApiResponse<*>>() {

        private val wrFragment: WeakReference<LoadMoreHandler> = WeakReference(loadMoreHandler)

        override fun doInBackground(vararg objects: Void): ApiResponse<*>? {
            val f = wrFragment.get()
            if (f != null) {
                var response: ApiResponse<*>?
                try {
                    response = f.doLoadMoreRequest()
                } catch (e: Exception) {
                    e.printStackTrace()
                    response = ApiResponse<Any>()
                    response.setError(true)
                }
                return response
            }
            return null
        }

        override fun onPostExecute(respData: ApiResponse<*>?) {
            val f = wrFragment.get() ?: return
            // The cast holds because this task is created only with the fragment itself as
            // handler.
            val fragment = f as Fragment
            if (fragment.isDetached || fragment.context == null) {
                return
            }
            // The error flag is checked before emptiness, so a response that is both empty and an
            // error takes the failure path and the footer offers a retry.
            if (respData != null && respData.isError) {
                f.handleLoadMoreFail(respData)
            } else if (respData == null || respData.isEmpty) {
                if (respData != null) {
                    f.handleLoadMoreEmpty(respData)
                }
            } else {
                f.handleLoadMoreResponse(respData)
            }
            if (respData != null) {
                f.onLoadMoreFinish(respData)
            }
        }
    }

    /**
     * Returns null before the first data arrives. Otherwise it returns the list adapter cast for
     * callers that need the ViewHolder-typed form.
     */
    protected fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return mAdapter?.let {
            @Suppress("UNCHECKED_CAST")
            return@getAdapter it as RecyclerView.Adapter<RecyclerView.ViewHolder>
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pending tasks are cancelled so they stop delivering results once the fragment is
        // destroyed.
        if (mLoadMoreTask != null) {
            mLoadMoreTask?.cancel(true)
        }

        if (mListLoadingTask != null) {
            mListLoadingTask?.cancel(true)
        }
    }

    //=================================================================
    //  LoadMore 相关 END
    //=================================================================

    protected fun getListSource(): MutableList<M> {
        // The live backing list is returned. Changes to it must be followed by an adapter notify
        // call.
        return mListData
    }

    fun insertToList(item: M, index: Int) {
        // An index equal to the size appends the item; larger indexes are ignored.
        if (item != null && index <= mListData.size) {
            mListData.add(index, item)
            mAdapter?.notifyItemInserted(index)
            showMainView()
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun addToListFirst(item: M) {
        if (item == null) {
            return
        }
        if (mAdapter == null) {
            mListData = ArrayList()
            mListData.add(0, item)
            mAdapter = ListAdapter(mActivity, mListData)
            mRecyclerView?.setAdapter(mAdapter)
            showMainView()
        } else {
            mListData.add(0, item)
            mAdapter?.notifyItemInserted(0)
            showMainView()
        }
    }

    //==============================================================
    //   Recyclerview item ViewHolder
    //==============================================================

    fun findViewHolderByPosition(position: Int): ItemBinder<*>? {
        // Unwraps AbstractAdapter.RWrapViewHolder. Any other holder, or a position with no bound
        // holder, gives null.
        val wrapHolder = mRecyclerView?.findViewHolderForAdapterPosition(position)
        if (wrapHolder is AbstractAdapter.RWrapViewHolder<*>) {
            return wrapHolder.viewHolder
        }

        return null
    }

    companion object {

        /**
         * Argument key read in createLoadedView; false removes the footer and disables load-more.
         */
        const val ARG_NEED_LOAD_MORE = "NEED_LOAD_MORE"
    }
}
