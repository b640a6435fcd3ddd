/*
 * Shows the default load-more footer: a text label and a progress view from one layout, switched
 * by the three LoadMoreFooter callbacks. Loading shows the progress view, a failure shows the
 * load-more text, and a finished load with nothing left shows the end text. A failure leaves the
 * view enabled, while loading and the end state disable it.
 */
package com.fendelix.chat.module.base.loadmore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.fendelix.chat.R

class LoadMoreDefaultFooterView : RelativeLayout, LoadMoreFooter {
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private var textView: TextView? = null
    private var progressView: View? = null

    /**
     * Attaches the inflated layout to this view before the lookups; if the text view id is
     * missing, the cast throws.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_load_more, this)
        textView = findViewById<View>(R.id.load_more_text_view) as TextView
        progressView = findViewById(R.id.load_more_progress_view)
    }

    override fun onLoading(loadMoreView: View?) {
        textView?.visibility = View.GONE
        textView?.setText(R.string.loading)
        progressView?.visibility = View.VISIBLE
        isEnabled = false
    }

    override fun onLoadMoreFailed(loadMoreView: View?, errorCode: Int, errorMsg: String?) {
        progressView?.visibility = View.GONE
        textView?.visibility  = View.VISIBLE
        textView?.setText(R.string.load_more)
        isEnabled = true
    }

    /**
     * When more data remains, nothing changes here.
     */
    override fun onLoadFinished(loadMoreView: View?, hasMore: Boolean) {
        if (!hasMore) {
            progressView?.visibility = View.GONE
            textView?.visibility = View.VISIBLE
            textView?.setText(R.string.share_has_no_more_data)
            isEnabled = false
        }
    }

    val loadMoreView: View
        get() {
            return this
        }
}
