/*
 * Shows loading, empty and fail states as three views inflated lazily from ViewStubs in load_root,
 * and toggles them against the caller-supplied mainView. Each show method hides mainView and
 * inflates its own state view on first use, or makes it visible later on. It also hides the other
 * two state views. The text, image and button setters first call the matching show method, which
 * switches the state and makes sure the holder objects exist before writing to them.
 */
package com.fendelix.chat.module.base.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.fendelix.chat.R

class DefaultLoadingView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    LoadingView(context, attrs) {
    /**
     * Each state view stays null until its stub is inflated, and null-safe calls let the show
     * methods hide states that were never shown.
     */
    private var loadingView: View? = null
    private var loadingStub: ViewStub? = null
    private var failView: View? = null
    private var failStub: ViewStub? = null
    private var emptyView: View? = null
    private var emptyStub: ViewStub? = null
    /**
     * Child view lookups are cached once, right after inflation.
     */
    private var emptyViews: EmptyViews? = null
    private var failViews: FailViews? = null

    /**
     * Inflates load_root straight into this FrameLayout, then keeps references to the three stubs.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.load_root, this)
        bindViews(this)
    }

    private fun bindViews(root: View) {
        loadingStub = root.findViewById<View>(R.id.loadingStub) as ViewStub
        failStub = root.findViewById<View>(R.id.failStub) as ViewStub
        emptyStub = root.findViewById<View>(R.id.emptyStub) as ViewStub
    }

    /**
     * While mainView is unset, this only hides the state views.
     */
    override fun showContent() {
        mainView?.visibility = View.VISIBLE;
        emptyView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        failView?.visibility = View.GONE
    }

    /**
     * Forces the empty state, then shows the button; the new listener replaces any earlier one,
     * and null clears it.
     */
    override fun setActionButton(text: String, listener: View.OnClickListener?) {
        showEmpty()
        emptyViews?.actionButton?.visibility = View.VISIBLE
        emptyViews?.actionButton?.text = text
        emptyViews?.actionButton?.setOnClickListener(listener)
    }

    override fun showFail() {
        mainView?.visibility = View.GONE;
        if (failView == null) {
            // A ViewStub can be inflated only once, so later calls switch visibility instead.
            failView = failStub?.inflate()
            // A tap anywhere on the fail view goes to onReloadClick and then to the registered
            // listener.
            failView?.setOnClickListener { v ->
                onReloadClick(v)
            }
            failViews = FailViews(failView!!)
        } else {
            failView?.visibility = View.VISIBLE
        }
        loadingView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
    }

    override fun setFailText(text: String) {
        showFail()
        failViews?.failText?.text = text
    }

    override fun setFailedImage(resId: Int) {
        showFail()
        failViews?.failImage?.setImageResource(resId)
    }

    override fun showEmpty() {
        mainView?.visibility = View.GONE;
        if (emptyView == null) {
            emptyView = emptyStub?.inflate()
            emptyView?.setOnClickListener { v ->
                onEmptyClick(v)
            }
            emptyViews = EmptyViews(emptyView!!)
        } else {
            emptyView!!.visibility = View.VISIBLE
        }
        loadingView?.visibility = View.GONE
        failView?.visibility = View.GONE
    }

    override fun setEmptyImage(resId: Int) {
        showEmpty()
        emptyViews?.emptyImage?.setImageResource(resId)
    }

    override fun setMainEmptyTitle(title: String) {
        showEmpty()
        emptyViews?.mainTitle?.text = title
    }

    override fun setViceEmptyTitle(viceTitle: String) {
        showEmpty()
        emptyViews?.viceTitle?.text = viceTitle
    }

    /**
     * Unlike the fail and empty views, the loading view gets no click handler.
     */
    override fun showLoading() {
        mainView?.visibility = View.GONE;
        if (loadingView == null) {
            loadingView = loadingStub?.inflate()
        } else {
            loadingView?.visibility = View.VISIBLE
        }
        failView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
    }


    private class EmptyViews(view: View) {
        val emptyImage: ImageView = view.findViewById(R.id.emptyImage)
        val mainTitle: TextView = view.findViewById(R.id.mainTitle)
        val viceTitle: TextView = view.findViewById(R.id.viceTitle)
        val actionButton: TextView = view.findViewById(R.id.actionButton)
    }

    private class FailViews(view: View) {
        val failImage: ImageView = view.findViewById(R.id.loadFailedImage)
        val failText: TextView = view.findViewById(R.id.loadFailedText)
    }

}
