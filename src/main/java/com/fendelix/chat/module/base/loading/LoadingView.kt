/*
 * Base FrameLayout that holds the content view to toggle and forwards taps to an optional
 * LoadingClickListener. Subclasses supply the state display and setters.
 */
package com.fendelix.chat.module.base.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * context must not be null, because it is passed on with !!.
 */
abstract class LoadingView @JvmOverloads constructor(context: Context?, attributeSet: AttributeSet? = null) :
    FrameLayout(context!!, attributeSet), LoadingStateHandler,
    EmptyStateContract, FailStateContract {

    var mainView: View? = null

    /**
     * Open so subclasses can intercept taps; with no listener set, the tap is ignored.
     */
    open fun onReloadClick(view: View){
        listener?.onReloadClick(view)
    }

    open fun onEmptyClick(view: View){
        listener?.onEmptyClick(view)
    }

    private var listener: LoadingClickListener? = null

    fun setReloadClickListener(listener: LoadingClickListener?) {
        this.listener = listener
    }

    abstract fun setActionButton(text: String, listener: View.OnClickListener?)

    abstract fun setFailText(text: String)

    abstract fun setEmptyImage(resId: Int)

    abstract fun setMainEmptyTitle(title: String)

    abstract fun setViceEmptyTitle(viceTitle: String)

    abstract fun setFailedImage(failImage: Int)
}
