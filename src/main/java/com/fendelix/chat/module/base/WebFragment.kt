/*
 * Hosts a WebView whose address and optional POST body come from fragment arguments. onViewCreated
 * first calls setUpWebView, which installs the chrome client and the client from
 * createWebViewClient. It then calls handleArguments, which reads show_progress, web_url and data
 * and loads the page. A thrown exception or an empty URL finishes the host activity. Subclasses
 * can intercept navigation in shouldOverrideUrlLoading(String?), rewrite the address in
 * preprocessUrl and receive page titles in onReceivedTitle, while showProgress is shared between
 * argument handling and the page-start callback.
 */
package com.fendelix.chat.module.base

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.fendelix.chat.R
import com.fendelix.chat.databinding.WebviewLayoutBinding
import com.fendelix.chat.util.UiUtils

open class WebFragment : BaseFragment<FragmentContract>() {
    /**
     * Assigned in createContentView and used by every later callback and by onDestroy.
     */
    protected lateinit var layoutBinding: WebviewLayoutBinding
    /**
     * Read from the show_progress argument, and decides whether the bar reappears each time a page
     * starts.
     */
    private var showProgress: Boolean = false

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layoutBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.webview_layout,
            container,
            false
        )
        return layoutBinding.root
    }

    /**
     * Turns on cookies for this view, including third-party ones, plus JavaScript, DOM storage and
     * a wide viewport with zoom off, then installs both clients. An override that skips super
     * loses the alert, progress and title handling.
     */
    protected open fun setUpWebView(webView: WebView) {
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        val webSettings: WebSettings = webView.settings
        webSettings.domStorageEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.useWideViewPort = true
        webSettings.defaultTextEncodingName = "UTF-8"

        webView.webChromeClient = object : WebChromeClient() {
            // Shows the alert in a dialog that cannot be cancelled, and only the button confirms
            // the JsResult. Returning true tells WebView not to show its own dialog.
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                val builder = AlertDialog.Builder(mActivity).setMessage(message)
                builder.setCancelable(false)
                    .setPositiveButton(R.string.confirm) { _, _ ->
                        result.confirm()
                    }.show()
                return true
            }

            // Copies the 0 to 100 progress onto the bar, even while the bar is hidden.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                layoutBinding.pbProgress.progress = newProgress
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // With one argument, this resolves to the fragment's own onReceivedTitle hook, not
                // to this override.
                onReceivedTitle(title)
            }
        }
        webView.webViewClient = createWebViewClient()
    }

    /**
     * The default client hides the bar when a page finishes and sends non-web schemes out of the
     * WebView.
     */
    protected open fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                layoutBinding.pbProgress.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Each new page resets the bar to 0, but only when progress was requested.
                if (showProgress) {
                    layoutBinding.pbProgress.visibility = View.VISIBLE
                    layoutBinding.pbProgress.progress = 0
                } else {
                    layoutBinding.pbProgress.visibility = View.GONE
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (shouldOverrideUrlLoading(url)) {
                    return true
                }
                if (url == null) {
                    return false
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false
                }
                if (url.startsWith("intent://")) {
                    try {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        // Only let web content reach activities that accept browsable intents
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing the explicit component and selector leaves resolution to intent
                        // filters alone.
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Otherwise allow the OS to handle it
                UiUtils.openUrl(requireContext(), url)
                return true
            }
        }
    }

    /**
     * Returning true consumes the navigation before any built-in handling.
     */
    open fun shouldOverrideUrlLoading(url: String?): Boolean {
        return false
    }

    /**
     * Applied to web_url before the empty check, so returning null or an empty string finishes the
     * activity.
     */
    open fun preprocessUrl(url: String?): String? {
        return url
    }

    /**
     * Empty by default, and called with each title the page reports.
     */
    open fun onReceivedTitle(title: String?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception during setup or loading finishes the host activity.
        try {
            setUpWebView(layoutBinding.wvContent)
            handleArguments(arguments)
        } catch (e: Exception) {
            activity?.finish()
        }

    }

    private fun handleArguments(arguments: Bundle?) {
        // A null bundle acts as all defaults: no progress and no URL, so the activity finishes.
        showProgress = arguments?.getBoolean("show_progress", false) ?: false
        if (showProgress) {
            layoutBinding.pbProgress.visibility = View.VISIBLE
            layoutBinding.pbProgress.progress = 0
        } else {
            layoutBinding.pbProgress.visibility = View.GONE
        }

        val url = preprocessUrl(arguments?.getString("web_url"))

        val data = arguments?.getByteArray("data")

        if (url.isNullOrEmpty()) {
            activity?.finish()
        } else {
            // A non-null data array makes the load a POST with that body; otherwise loadUrl
            // performs a plain load.
            if (data != null) {
                layoutBinding.wvContent.postUrl(url, data)
            } else {
                layoutBinding.wvContent.loadUrl(url)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from its parent before destroy, because WebView.destroy expects
        // a view that is no longer attached.
        val wv = layoutBinding.wvContent
        (wv.parent as ViewGroup).removeView(wv)
        wv.removeAllViews()
        wv.destroy()
    }
}
