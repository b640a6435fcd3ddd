/*
 * Base fragment that places a subclass's content view inside a LoadingView with loading, fail,
 * empty and content states, optionally wrapped in a SwipeRefreshLayout. It loads its data with a
 * background RequestTask. requestData and the refresh methods start the task, which calls
 * doRequest off the main thread, or doRefreshRequest first when refreshing. The task then routes
 * the response to success, fail or empty handlers that subclasses may override. mLoadFlag holds
 * LOADING, LOAD_FAIL and LOADED bits that decide whether a new load may start. The show and
 * refresh methods act on views built by createContentView, so that method must run first.
 */
package com.fendelix.chat.module.base

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.fendelix.chat.R
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.module.base.loading.EmptyStateContract
import com.fendelix.chat.module.base.loading.FailStateContract
import com.fendelix.chat.module.base.loading.LoadingClickListener
import com.fendelix.chat.module.base.loading.LoadingView
import com.fendelix.chat.module.base.loading.LoadingViewFactory
import com.fendelix.chat.util.async.CustomAsyncTask
import java.lang.ref.WeakReference

abstract class LoadingFragment<P : FragmentContract>
: BaseFragment<P>() {

    companion object {
        // 需要刷新
        const val ARG_NEED_REFRESH = "arg_need_refresh"
        // 初始化加载时候触发
        const val ARG_LOAD_ON_START = "arg_load_on_start"

        /**
         * Single bits combined in mLoadFlag. addLoadFlag and removeLoadFlag accept only one of
         * these three at a time.
         */
        const val FLAG_LOADING = 1

        const val FLAG_LOAD_FAIL = 1 shl 1

        const val FLAG_LOADED = 1 shl 2
    }

    /**
     * Read from ARG_NEED_REFRESH in createContentView. It decides whether the content is wrapped
     * in a SwipeRefreshLayout.
     */
    var needRefresh: Boolean = true
        protected set

    /**
     * Null when the factory returns none, which is why every show method checks it before use.
     */
    protected var mLoadingView: LoadingView? = null

    /**
     * The view faded in by showMainView: the SwipeRefreshLayout when needRefresh is set, otherwise
     * the subclass's loaded view. Cleared on detach.
     */
    private var loadingLayout: View? = null

    /**
     * Only the latest task is kept, and starting a new one cancels the previous one.
     */
    private var mRequestTask: RequestTask? = null

    /**
     * Reset to 0 on detach so the fragment loads again after it is reattached.
     */
    private var mLoadFlag: Int = 0

    /**
     * When false, requestData skips the loading view and showMainView skips its fade-in.
     */
    private var mInitLoadingView = true
    private var mLoadOnStart = false
    /**
     * Chooses between refreshData and requestData in onUserVisible.
     */
    private var mOnUserVisibleToRefresh = false

    private var mShowMainAnimationDuration = 100

    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.mLoadingView = LoadingViewFactory.create(mActivity)
        if (mLoadingView != null) {
            // An empty click forces the content view and starts a refresh. A reload click goes
            // through requestData, which proceeds only before any load or after a failure.
            mLoadingView!!.setReloadClickListener(object : LoadingClickListener {
                override fun onEmptyClick(v: View) {
                    showMainView()
                    refreshData()
                }

                override fun onReloadClick(v: View) {
                    requestData()
                }
            })
        }

        val args = arguments
        if (args != null) {
            needRefresh = args.getBoolean(ARG_NEED_REFRESH, needRefresh)
        }


        if (needRefresh) {
            swipeRefreshLayout = createRefreshLayout()

            mLoadingView?.addView(swipeRefreshLayout)

            // createLoadedView
            val loadedView = createLoadedView(inflater, null)
            if (loadedView != null) {
                // createLoadedView gets a null container, so match-parent params are set here.
                loadedView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                swipeRefreshLayout?.addView(loadedView)
            }

            loadingLayout = swipeRefreshLayout
        } else {
            // createLoadedView
            val loadedView = createLoadedView(inflater, null)
            if (loadedView != null) {
                loadedView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                mLoadingView?.addView(loadedView)
            }

            loadingLayout = loadedView
        }

        mLoadingView?.mainView = loadingLayout
        return mLoadingView
    }

    private fun createRefreshLayout(): SwipeRefreshLayout {
        val layout = SwipeRefreshLayout(requireActivity())
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layout.layoutParams = params
        layout.setColorSchemeResources(R.color.colorPrimary)
        // The layout shows its own spinner when pulled, so the request starts without the 500 ms
        // delay that refreshData adds.
        layout.setOnRefreshListener {
            refreshDataWithoutLoading()
        }

        return layout
    }

    /**
     * Disables pull-to-refresh while the pager is dragged or settling, so horizontal swipes are
     * not taken as a refresh. It does nothing until createContentView has built the refresh
     * layout.
     */
    protected fun resolveViewPagerInRefresh(viewPager: ViewPager) {
        if (swipeRefreshLayout != null) {
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {
                    swipeRefreshLayout?.isEnabled = state == ViewPager.SCROLL_STATE_IDLE
                }
            }
            )
        }
    }

    protected fun getLoadingLayout(): View? {
        return loadingLayout
    }

    protected fun onPreRequest() {

    }

    open fun onPreRefreshRequest() {

    }

    override fun onStart() {
        super.onStart()
        val args = arguments
        if (args != null) {
            // getBoolean falls back to the current value. setLoadOnStart therefore holds unless
            // the argument is present, and then the argument wins on every start.
            mLoadOnStart = args.getBoolean(ARG_LOAD_ON_START, mLoadOnStart)
        }

        if (mLoadOnStart) {
            requestData()
        }
    }

    override fun onUserVisible() {
        // In refresh mode a load runs only while isNeedLoad allows it. Otherwise requestData makes
        // the same check itself.
        if (mOnUserVisibleToRefresh) {
            if (isNeedLoad) {
                showMainView()
                refreshData()
            }
        } else {
            requestData()
        }

    }

    private val isNeedLoad: Boolean
        get() = (mLoadFlag and FLAG_LOADING == 0 || mLoadFlag and FLAG_LOAD_FAIL != 0) && mLoadFlag and FLAG_LOADED == 0

    private fun addLoadFlag(loadFlag: Int) {
        checkValidFlag(loadFlag)
        mLoadFlag = mLoadFlag or loadFlag
    }

    private fun removeLoadFlag(loadFlag: Int) {
        checkValidFlag(loadFlag)
        mLoadFlag = mLoadFlag and loadFlag.inv()
    }

    /**
     * Throws IllegalArgumentException for zero, for combined masks and for unknown values.
     */
    private fun checkValidFlag(loadFlag: Int) {
        when(loadFlag){
            FLAG_LOADING, FLAG_LOAD_FAIL, FLAG_LOADED -> {
                return
            }
        }

        throw IllegalArgumentException("invaid load flag")
    }

    /**
     * Stops the pull spinner if it is showing. Nothing happens without a refresh layout.
     */
    protected fun finishRefreshing(msg: String?) {
        if (swipeRefreshLayout != null && swipeRefreshLayout != null) {
            if (swipeRefreshLayout!!.isRefreshing) {
                swipeRefreshLayout!!.isRefreshing = false
            }
        }
    }

    open fun showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView!!.showLoading()
        }
    }

    open fun showReloadView() {
        if (mLoadingView != null) {
            mLoadingView!!.showFail()
        }
    }

    open fun showEmptyView() {
        if (mLoadingView != null) {
            mLoadingView!!.showEmpty()
        }
    }

    open fun showMainView() {
        if (mLoadingView != null) {
            mLoadingView!!.showContent()
        }
        if (mInitLoadingView) {
            // Fades the content in from transparent over mShowMainAnimationDuration milliseconds,
            // 100 by default.
            val animation = ObjectAnimator.ofFloat(loadingLayout, "alpha", 0f, 1f)
            animation.duration = mShowMainAnimationDuration.toLong()
            animation.start()
        }
    }

    fun refreshData() {
        // Ignored while a request is running. The spinner is switched on first and the task starts
        // 500 ms later. Without a refresh layout the task starts at once.
        if (mLoadFlag and FLAG_LOADING == 0) {
            val swipeRefreshLayout = this.swipeRefreshLayout

            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.isRefreshing = true

                swipeRefreshLayout.postDelayed(Runnable { refreshDataWithoutLoading() }, 500)
            } else {
                refreshDataWithoutLoading()
            }
        }
    }

    fun refreshDataWithoutLoading() {
        // Unlike requestData, this neither checks isNeedLoad nor shows the loading view, so it
        // reloads even after a successful load.
        if (mLoadFlag and FLAG_LOADING == 0) {
            addLoadFlag(FLAG_LOADING)
            if (mRequestTask != null) {
                mRequestTask!!.cancel(true)
            }

            mRequestTask = RequestTask(this, true)
            mRequestTask!!.execute()
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (mRequestTask != null) {
            mRequestTask!!.cancel(true)
        }

        // Clearing the flags lets the next isNeedLoad check return true.
        loadingLayout = null
        mLoadFlag = 0
    }

    protected fun requestData() {
        // Does nothing once data has loaded, or while a request is running without a failure.
        if (isNeedLoad) {
            if (mInitLoadingView) {
                showLoadingView()
            }

            addLoadFlag(FLAG_LOADING)
            if (mRequestTask != null) {
                mRequestTask!!.cancel(true)
            }

            mRequestTask = RequestTask(this, false)
            mRequestTask!!.execute()
        }
    }

    protected open fun isLoadedSuccess(): Boolean {
        return mLoadFlag and FLAG_LOADED != 0
    }

    protected fun setInitLoadingView(initLoadingView: Boolean) {
        this.mInitLoadingView = initLoadingView
    }

    protected fun setOnUserVisibleRefresh(onUserVisibleToRefresh: Boolean) {
        this.mOnUserVisibleToRefresh = onUserVisibleToRefresh
    }

    protected fun setShowMainAnimationDuration(showMainAnimationDuration: Int) {
        mShowMainAnimationDuration = showMainAnimationDuration
    }

    fun setLoadOnStart(loadOnStart: Boolean) {
        this.mLoadOnStart = loadOnStart
    }

    protected abstract fun createLoadedView(inflater: LayoutInflater, container: ViewGroup?): View?

    @Throws(Exception::class)
    @WorkerThread
    protected abstract fun doRequest(): ApiResponse<*>?

    @Throws(Exception::class)
    @WorkerThread
    protected fun doRefreshRequest(): ApiResponse<*>? {
        // Returning null makes a refresh task fall back to doRequest.
        return null
    }

    /**
     * <pre>
     * 在handle之前调用
     */
    open fun preHandleSuccessResponse(response: ApiResponse<*>) {

    }

    protected open fun handleFailResponse(response: ApiResponse<*>?, emptyStateContract: FailStateContract?): Boolean {
        return false
    }

    protected abstract fun handleSuccessResponse(response: ApiResponse<*>?)

    protected fun handleEmptyResponse(response: ApiResponse<*>?, emptyStateContract: EmptyStateContract?): Boolean {
        return false
    }

    protected open fun handleRefreshFailResponse(response: ApiResponse<*>?): Boolean {
        return false
    }

    private fun defaultHandleFailResponse() {
        showReloadView()
    }

    protected fun handleRefreshEmptyResponse(): Boolean {
        return false
    }

    private fun defaultHandleRefreshEmptyResponse() {
        showEmptyView()
    }

    private fun defaultHandleRefreshFailResponse(response: ApiResponse<*>) {

    }

    private fun defaultHandleEmptyResponse() {
        showEmptyView()
    }

    /**
     * Keeps only a weak reference, so a pending request does not keep the fragment alive. Each
     * step does nothing once the fragment is gone.
     */
    private class RequestTask(fragment: LoadingFragment<*>, private val refresh: Boolean) : CustomAsyncTask<Void, Void, ApiResponse<*>>() {

        private val fragmentRef: WeakReference<LoadingFragment<*>>

        init {
            this.fragmentRef = WeakReference(fragment)
        }

        override fun onPreExecute() {
            val fragment = fragmentRef.get()

            if (fragment != null) {
                if (refresh) {
                    fragment.onPreRefreshRequest()
                } else {
                    fragment.onPreRequest()
                }
            }
        }

        override fun doInBackground(vararg voids: Void): ApiResponse<*>? {
            val fragment = fragmentRef.get()
            var response: ApiResponse<*>? = null
            if (fragment != null) {
                try {

                    if (refresh) {
                        response = fragment.doRefreshRequest()

                        if (response == null) {
                            response = fragment.doRequest()
                        }

                    } else {
                        response = fragment.doRequest()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    response = ApiResponse<Any>()
                    response.setMsg("Network error!")
                    response.setError(true)
                }

            }

            return response
        }


        override fun onPostExecute(response: ApiResponse<*>?) {
            handleResult(response)
        }


        private fun handleResult(response: ApiResponse<*>?) {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                // Returns without touching flags or views when the fragment is detached or has no
                // context.
                if (fragment.isDetached || fragment.context == null)
                    return

                fragment.removeLoadFlag(FLAG_LOADING)

                // A null or empty response that is no error counts as loaded, so isNeedLoad stays
                // false afterwards. An error response, with or without data, sets FLAG_LOAD_FAIL
                // instead, which lets requestData run again.
                if (response != null && (response.isError || !response.isEmpty)) {
                    if (!response.isError) {
                        // The content is shown and LOADED is set before the subclass handlers run,
                        // so they see isLoadedSuccess as true.
                        fragment.showMainView()
                        fragment.addLoadFlag(FLAG_LOADED)
                        fragment.finishRefreshing(fragment.getString(R.string.loading_success))

                        fragment.preHandleSuccessResponse(response)
                        fragment.handleSuccessResponse(response)
                    } else {
                        fragment.addLoadFlag(FLAG_LOAD_FAIL)
                        fragment.finishRefreshing(fragment.getString(R.string.loading_fail))
                        // For a refresh, handleRefreshFailResponse decides first, and the refresh
                        // default does nothing. If that handler returns true, or the request was
                        // not a refresh, handleFailResponse runs next. If handleFailResponse
                        // returns false, the reload view is shown.
                        if (refresh && !fragment.handleRefreshFailResponse(response)) {
                            fragment.defaultHandleRefreshFailResponse(response)
                        } else if (!fragment.handleFailResponse(response, fragment.mLoadingView)) {
                            fragment.defaultHandleFailResponse()
                        }
                    }
                } else {
                    fragment.finishRefreshing(fragment.getString(R.string.loading_success))
                    // Same shape as the failure branch. When handleRefreshEmptyResponse returns
                    // false on a refresh, the empty view is shown directly. Otherwise
                    // handleEmptyResponse gets its chance before the default empty view.
                    if (refresh && !fragment.handleRefreshEmptyResponse()) {
                        fragment.defaultHandleRefreshEmptyResponse()
                    } else if (!fragment.handleEmptyResponse(response, fragment.mLoadingView)) {
                        fragment.defaultHandleEmptyResponse()
                    }

                    fragment.addLoadFlag(FLAG_LOADED)
                }
            }
        }
    }
}
