/*
 * Shows the payment web page and exposes itself to page JavaScript as "callback". This lets the
 * page call handlePaymentResult or finishPayment, which are passed on to webPayResultListener.
 * create stores the URL and progress flag as arguments under "web_url" and "show_progress".
 * onDetach clears the listener, so calls made after detachment are dropped.
 */
package com.fendelix.chat.module.billing.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.fendelix.chat.module.base.WebFragment

class WebPaymentFragment : WebFragment() {

    companion object {

        /**
         * The values are stored as fragment arguments, so they survive recreation of the fragment.
         */
        fun create(url: String?, showProgress: Boolean): WebPaymentFragment {
            val arguments = Bundle()
            arguments.putString("web_url", url)
            arguments.putBoolean("show_progress", showProgress)
            val fragment = WebPaymentFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * The hosting activity sets this listener. While it is null, calls from the page do nothing.
     */
    var webPayResultListener: WebPayResultListener? = null

    @JavascriptInterface
    fun handlePaymentResult(success: Boolean) {
        webPayResultListener?.handlePaymentResult(success)
    }

    @JavascriptInterface  //校验支付
    fun finishPayment() {
        webPayResultListener?.finishPayment()
    }

    override fun onDetach() {
        super.onDetach()
        webPayResultListener = null
    }

    @SuppressLint("JavascriptInterface")
    override fun setUpWebView(webView: WebView) {
        super.setUpWebView(webView)
        // Only methods marked @JavascriptInterface are reachable from the page, under the name
        // "callback".
        webView.addJavascriptInterface(this, "callback")
    }

}
