/*
 * A Fragment base that builds its view inside a RelativeLayout root from optional title, content,
 * foot and float views supplied by subclasses. On attach it creates a presenter and a UiHandler
 * that reaches the fragment through a weak reference. Visibility hint changes and
 * onActivityCreated both post message 10010 after 20 ms, replacing any pending one, so
 * onUserVisible or onUserInvisible fires once with the latest state and only after the activity is
 * created. onDetach drops the presenter, activity and handler, after which the send helpers do
 * nothing. It also offers a MaterialDialog progress indicator and an AutoDispose converter tied to
 * ON_DESTROY.
 */
package com.fendelix.chat.module.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose
import autodispose2.AutoDisposeConverter
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.fendelix.chat.R
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.widget.Toolbar
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.lang.ref.WeakReference

abstract class BaseFragment<P : FragmentContract> : Fragment(),ViewerHost {
    protected val fFragment: Fragment = this

    protected var compositeDisposable: CompositeDisposable = CompositeDisposable()
    //控件
    @JvmField protected var mToolbar: Toolbar? = null
    private var mRootLayout: RelativeLayout? = null
    var mUiHandler: UiHandler? = null
    @JvmField protected var mActivity: Activity? = null
    @JvmField protected var mPresenter: P? = null
    private var mProgressDialog: MaterialDialog? = null
    private var mIsUserVisible: Boolean = false //used to dispatch user visible hint event
    private var mFragmentCreated: Boolean = false //dispatch user visible hint event
    open fun createPresenter(): P? = null

    @CallSuper
    protected open fun handleUiMessage(msg: Message) {}

    protected open fun createTitleView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null
    protected open fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null
    protected open fun createFootView(inflater: LayoutInflater, container: ViewGroup?): View? = null
    protected open fun createFloatView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null


    protected fun isFloatingTitle(): Boolean = false

    protected fun isFloatingFootView(): Boolean = false


    /**
     * Every message reaches handleUiMessage first, and visibility callbacks run only once
     * mFragmentCreated is set.
     */
    private fun handleMe(msg: Message) {
        handleUiMessage(msg)
        // 10010: user visibility changed
        if (msg.what == 10010 && mFragmentCreated) {
            if (mIsUserVisible) {
                onUserVisible()
            } else {
                onUserInvisible()
            }
        }
    }

    protected open fun onUserVisible() {}

    protected open fun onUserInvisible() {}

    private fun initTitleView(view: View?) {
        view?.let {
            mToolbar = it.findViewById(R.id.title_bar)
        }
    }

    /**
     * Removing the pending message before posting coalesces rapid changes: a hint of true and then
     * false within 20 ms leaves one message, which reads the latest flag and calls onUserInvisible
     * only.
     */
    private fun sendUserVisibleMessage() {
        mUiHandler?.let {
            removeUiMessage(10010)
            sendEmptyUiMessageDelayed(10010, 20)
        }
    }

    /**
     * A hint set before this point was stored but not dispatched, and this post delivers it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mFragmentCreated = true
        sendUserVisibleMessage()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws unless the fragment is attached to an Activity.
        mActivity = context as Activity
        // Handler() binds to the calling thread's Looper, which is the main thread during
        // onAttach, so messages and runnables run on the UI thread.
        mUiHandler = UiHandler(this)
        mPresenter = createPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val floatingTitle = isFloatingTitle()
        val floatingFootView = isFloatingFootView()
        this.mRootLayout = RelativeLayout(mActivity)
        mRootLayout?.id = 2131296746
        mRootLayout?.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        val contentView = createContentView(inflater, null, savedInstanceState)
        if (contentView != null && contentView.id == View.NO_ID) {
            contentView.id = R.id.group
        }
        var titleView: View?
        if (floatingTitle) {
            contentView?.let {
                it.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                mRootLayout?.addView(it)
            }
            titleView = createTitleView(inflater, mRootLayout, savedInstanceState)
            // The title view is only added when UiUtils.hasChildView reports that it is not
            // already in the root, since createTitleView receives the root as its container.
            if (titleView != null && !UiUtils.hasChildView(mRootLayout, titleView)) {
                mRootLayout?.addView(titleView)
            }
        } else {
            // Stacked mode adds the title first, so the content can be placed below it.
            titleView = createTitleView(inflater, mRootLayout, savedInstanceState)
            if (titleView != null && !UiUtils.hasChildView(mRootLayout, titleView)) {
                mRootLayout?.addView(titleView)
            }
            contentView?.let {
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                titleView?.let {
                    // The title is the root's only child at this point, so child 0 is the title
                    // view even when createTitleView returned the root itself. titleView is
                    // reassigned so that initTitleView searches inside that child.
                    val firstChild: View = mRootLayout!!.getChildAt(0)
                    titleView = firstChild
                    if (firstChild.id == View.NO_ID) {
                        firstChild.id = R.id.group2
                    }
                    params.addRule(RelativeLayout.BELOW, firstChild.id)
                }
                it.layoutParams = params
                mRootLayout?.addView(it)
            }
        }
        val footView = createFootView(inflater, null)
        if (footView != null) {
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            // -1 is RelativeLayout.TRUE, which pins the footer to the bottom of the root.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
            footView.layoutParams = layoutParams
            mRootLayout?.addView(footView)
            if (!floatingFootView && contentView != null) {
                if (footView.id == View.NO_ID) {
                    footView.id = R.id.group1
                }
                // This cast holds because both branches above gave the content
                // RelativeLayout.LayoutParams, and the ABOVE rule stops the content at the
                // footer's top edge.
                val params: RelativeLayout.LayoutParams = contentView.layoutParams as RelativeLayout.LayoutParams
                params.addRule(RelativeLayout.ABOVE, footView.id)
                contentView.layoutParams = params
            }
        }
        // The float view is added last, so it draws on top of everything else.
        val floatView = createFloatView(inflater, mRootLayout, savedInstanceState)
        if (floatView != null && !UiUtils.hasChildView(mRootLayout, floatView)) {
            mRootLayout?.addView(floatView)
        }
        // With no title view, mToolbar stays null.
        initTitleView(titleView)
        return mRootLayout!!
    }

    override fun onDestroy() {
        mProgressDialog?.dismiss()
        super.onDestroy()
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    override fun onDetach() {
        super.onDetach()
        // A null token removes every pending message and runnable, so none run after detach.
        mUiHandler?.removeCallbacksAndMessages(null)
        mPresenter = null
        mActivity = null
        mUiHandler = null
    }

    open fun interceptBackEvent(view: View?): Boolean = false

    // used to dispatch ui message to current Fragment
    class UiHandler(fragment: BaseFragment<*>) : Handler() {
        /**
         * The weak reference lets a queued message outlive the fragment without keeping it
         * reachable, and the message is dropped when the fragment is gone or detached.
         */
        private val fragmentRef: WeakReference<BaseFragment<*>> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            val fragment = fragmentRef.get()
            fragment?.let {
                if (!fragment.isDetached) {
                    fragment.handleMe(msg)
                }
            }
        }
    }

    fun removeUiMessage(what: Int) {
        mUiHandler?.removeMessages(what)
    }

    fun sendEmptyUiMessage(what: Int) {
        mUiHandler?.sendEmptyMessage(what)
    }

    fun sendEmptyUiMessageDelayed(what: Int, delayMillis: Long) {
        mUiHandler?.sendEmptyMessageDelayed(what, delayMillis)
    }

    fun sendUiMessage(msg: Message) {
        mUiHandler?.sendMessage(msg)
    }

    fun sendUiMessageDelayed(msg: Message, delayMillis: Long) {
        mUiHandler?.sendMessageDelayed(msg, delayMillis)
    }

    fun sendUiRunnable(runnable: Runnable) {
        mUiHandler?.post(runnable)
    }

    fun sendUiRunnable(runnable: Runnable, delayMillis: Long) {
        mUiHandler?.postDelayed(runnable, delayMillis)
    }

    open fun hideProgress() {
        mProgressDialog?.let {
            // Only a dialog that is currently showing is dismissed.
            if (mProgressDialog != null && mProgressDialog!!.isShowing) {
                mProgressDialog?.dismiss()
            }
        }
    }

    /**
     * Each call replaces any previous dialog with a new indeterminate one. requireContext throws
     * if the fragment is not attached.
     */
    open fun showProgress(content : String,cancelable:Boolean) {
        mProgressDialog?.let {
            if(mProgressDialog != null && mProgressDialog != null){
                mProgressDialog?.dismiss()
            }
        }
        mProgressDialog = MaterialDialog.Builder(requireContext())
                .content(content)
                .cancelable(cancelable)
                .progress(true, -1)
                .build()
        mProgressDialog?.show()
    }

    /**
     * If this arrives before onAttach, mUiHandler is null and nothing is posted, but the stored
     * flag is used by the post from onActivityCreated.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mIsUserVisible = isVisibleToUser
        sendUserVisibleMessage()
    }

    override fun <X : Any> bindAutoDispose(): AutoDisposeConverter<X>{
        // Streams converted with this are disposed when the fragment's lifecycle reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,Lifecycle.Event.ON_DESTROY))
    }

    override fun getViewer(): ViewerHost {
        return this
    }

}
