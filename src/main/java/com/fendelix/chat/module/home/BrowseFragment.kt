/*
 * Shows a web page with this fragment exposed to page scripts as "callback". Deep links from
 * scripts, and page navigations containing "alio", go to a lazily built UriDeepLinkRouter.
 * Purchase results come back through DirectPurchaseViewModel LiveData and reach the page as an
 * onPayResult script call plus a toast. preprocessUrl may replace a placeholder token with the
 * logged-in user's token.
 */
package com.fendelix.chat.module.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioBaseActivity
import com.fendelix.chat.app.deeplink.UriDeepLinkRouter
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.module.base.WebFragment
import com.fendelix.chat.module.billing.DirectPurchaseViewModel
import com.fendelix.chat.module.billing.PurchaseResult
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.log.LogHelper
import okhttp3.HttpUrl

class BrowseFragment : WebFragment() {

    /**
     * Built on first use, which must happen while the view exists because it observes with
     * viewLifecycleOwner; the host activity must be an AlioBaseActivity or the cast throws.
     */
    private val deepLinkDispatcher: UriDeepLinkRouter by lazy {
        val activity = activity as AlioBaseActivity
        val payViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(DirectPurchaseViewModel::class.java)
            .apply {
                setUp(activity, childFragmentManager, Companion.TAG)
            }
        payViewModel.resultLiveData.observe(viewLifecycleOwner, Observer { result ->
            handlePurchaseResult(result)
        })
        UriDeepLinkRouter(activity, Companion.TAG, payViewModel)
    }

    private fun handlePurchaseResult(result: PurchaseResult) {
        // 通知购买结果
        layoutBinding.wvContent.loadUrl("javascript:onPayResult(" + (if (result.success) 1 else 0) + ")")
        LogHelper.debug(Companion.TAG, "handlePurchaseResult")
        // 提示信息
        if (result.success) {
            ToastUtil.showShort(activity, R.string.purchase_succ_title)
        } else {
            ToastUtil.showShort(activity, R.string.purchase_fail_msg)
        }
    }

    companion object {

        const val TAG = "BrowseFragment"

        /**
         * The "title" key also acts as a switch: when set, it fixes the toolbar title and titles
         * reported by the page are ignored.
         */
        fun createArguments(webUrl: String?, title: String?): Bundle {
            return Bundle().apply {
                putString("web_url", webUrl)
                putString("title", title)
                putBoolean("show_progress", true)
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    override fun setUpWebView(webView: WebView) {
        // Exposes this fragment's @JavascriptInterface methods to page scripts as "callback";
        // onDestroy removes the same name again.
        webView.addJavascriptInterface(this, "callback")
        super.setUpWebView(webView)
    }

    override fun preprocessUrl(url: String?): String? {
        if (url == null) return null

        // URLs that cannot be parsed are returned unchanged; parsed ones are rebuilt even when no
        // parameter changes.
        val httpUrl = HttpUrl.parse(url) ?: return url
        val urlBuilder = httpUrl.newBuilder()

        // 替换token
        val oldToken = httpUrl.queryParameter("token")
        // Only a token containing the marker "xxxx" is replaced, e.g. ?token=xxxx becomes the
        // current user's token; any other token is left alone.
        if (oldToken != null && oldToken.contains("xxxx")) {
            urlBuilder.setQueryParameter("token", UserCenter.currentLoginUser?.token)
        }
        return urlBuilder.build().toString()
    }

    @JavascriptInterface
    fun onBack(target: String?) {
        // Bridge calls do not arrive on the main thread, so view work is handed to sendUiRunnable.
        sendUiRunnable {
            // Any non-null target closes the screen directly; with null, web history is popped
            // first and the screen closes only at the first page.
            if (target != null) {
                activity?.onBackPressed()
            } else if (layoutBinding.wvContent.canGoBack()) {
                // 二级以上则返回上一级
                layoutBinding.wvContent.goBack()
            } else {
                // 一级默认也关闭
                activity?.onBackPressed()
            }
        }
    }

    @JavascriptInterface
    fun onClickDeepLink(link: String?) {
        sendUiRunnable {
            // The activity is checked inside the runnable because it may have finished between the
            // script call and this run.
            if (UiUtils.isActivityAlive(activity)) {
                deepLinkDispatcher.handleUri(link)
            }
        }
    }

    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        // Only URLs containing "alio" reach the router, whose result decides the override;
        // everything else, including null, returns false.
        if (url?.contains("alio") == true) {
            return deepLinkDispatcher.handleUri(url)
        }
        return false
    }

    protected override fun createTitleView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_browse_title, container, false)
    }

    override fun onReceivedTitle(title: String?) {
        if (arguments?.getString("title") == null) {
            mToolbar?.setTbTitle(title)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("title")?.let {
            mToolbar?.setTbTitle(it)
        }
    }

    override fun onDestroy() {
        layoutBinding.wvContent.removeJavascriptInterface("callback")
        super.onDestroy()
    }
}
