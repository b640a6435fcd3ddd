/*
 * Serves as the shared base for the app's activities. On creation it wraps whatever fragment a
 * subclass returns from createFragment in a container layout, optionally with a title view above
 * it, and tints the status bar. Each resume re-runs the IM login, notifies LiveManager and shows
 * an error dialog when the user center holds a non-empty session id. A single lazily created
 * LoadingDialog backs showProgress and hideProgress and is dismissed in onDestroy. Both setTitle
 * overloads end up updating the toolbar with id tool_bar when the current layout has one.
 */
package com.fendelix.chat.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose
import autodispose2.AutoDisposeConverter
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.fendelix.chat.R
import com.fendelix.chat.app.sdks.IMManager
import com.fendelix.chat.app.sdks.LiveManager
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.module.base.ViewerHost
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.widget.Toolbar
import com.fendelix.chat.widget.dialog.LoadingDialog
import com.jaeger.library.StatusBarUtil

open class AlioBaseActivity : AppCompatActivity(), ViewerHost {

    /**
     * 为子类提供给当前的显示页面
     *
     */
    open fun createFragment(): Fragment? {
        return null
    }

    /**
     * 页面的标题
     *
     * @param inflater  填充视图
     * @param container 每个视图包含这个root  将此容器用作view的父指针
     * @return 插入到容器顶部的标题视图. 如果 null, 不添加标题视图
     *
     */
    protected fun createTitleView(inflater: LayoutInflater, container: ViewGroup): View? {
        return null
    }


    /**
     * 获取 AutoDisposeConverter ， 当Activity OnDestroy的时候 取消事件订阅
     *
     * @return AutoDisposeConverter
     */
    override fun <X : Any> bindAutoDispose(): AutoDisposeConverter<X> {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                Lifecycle.Event.ON_DESTROY))
    }

    /**
     * Created on the first showProgress call and reused afterwards, so each activity holds at most
     * one loading dialog.
     */
    private var progressDialog: LoadingDialog? = null
    public fun hideProgress() {
        // Skipped while finishing, since onDestroy dismisses the dialog then; any exception thrown
        // by dismiss is caught and ignored.
        if (isFinishing) {
            return
        }
        try {
            if (progressDialog != null) {
                progressDialog?.dismiss()
            }
        } catch (e: Exception) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment =
                createFragment()

        // When createFragment returns null nothing is inflated here, and a subclass must set its
        // own content view after calling super.onCreate.
        if (fragment != null) {
            val rootView = layoutInflater.inflate(R.layout.layout_content_container, null, false) as ViewGroup
            val titleView = createTitleView(layoutInflater, rootView)
            if (titleView != null) {
                // Index 0 puts the title view before the existing children of the inflated root,
                // so it sits above the fl_main container.
                rootView.addView(titleView, 0)
            }
            setContentView(rootView)

            // commitAllowingStateLoss lets the replace go through even if the activity state has
            // already been saved.
            supportFragmentManager.beginTransaction().run {
                replace(R.id.fl_main, fragment)
                commitAllowingStateLoss()
            }
            setStatusBarColor()
        }

        // Runs on every creation, whether or not a fragment was supplied.
        UserCenter.instance.fetchUnitPrices()
    }

    public fun showProgress(canCancel: Boolean) {
        if (progressDialog == null) {
            progressDialog = LoadingDialog(this)
        }
        progressDialog?.show(canCancel)
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume of any subclass, after super.onResume, so returning to any screen
        // retries the IM login.
        IMManager.login(IMManager.loginListener)
        LiveManager.instance.onActivityResumed()
        if (!TextUtils.isEmpty(UserCenter.instance.sessionId)) {
            UiUtils.showErrorDialog(this, UserCenter.instance.sessionId)
        }
    }

    public override fun setTitle(@StringRes titleId: Int) {
        super.setTitle(titleId)
        // The resource overload resolves the string and delegates to the CharSequence overload so
        // that the toolbar title is updated as well.
        this.setTitle(getString(titleId))
    }

    public override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        // Returns null when the current layout has no tool_bar view, in which case only the window
        // title changes.
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        toolbar?.setTbTitle(title.toString())
    }

    open protected fun setStatusBarColor() {
        StatusBarUtil.setColor(this, ResUtils.getColor(R.color.colorAccent))
    }

    open override fun getViewer(): AlioBaseActivity {
        return this
    }

    open override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return super.shouldShowRequestPermissionRationale(permission)
    }
}
