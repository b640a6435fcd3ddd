/*
 * Base for data-bound panels that slide vertically by their own height while fading. Each
 * constructor inflates the subclass layout into this view and then calls initView, so subclasses
 * only supply getLayoutId and initView. Every showView and hideView overload ends in one private
 * method. It builds a fade and slide set, replaces any running set, switches visibility at the
 * start or end, and reports to the StateListener and an optional callback.
 */
package com.fendelix.chat.module.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.fendelix.chat.R
import com.fendelix.chat.callback.ItemClickListener
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.module.helper.RechargeStatusManager
import com.fendelix.chat.module.live.callback.StateListener
import com.fendelix.chat.util.AnimationHelper

abstract class AbsWidgetView<D, T : ViewDataBinding> : ConstraintLayout, View.OnClickListener {

    lateinit var mBinding: T

    var isVideoView: Boolean = false

    var clickListener: ItemClickListener<D>? = null
    var visibilityListener: StateListener? = null
    @JvmField
    var mFragmentManager: FragmentManager? = null

    /**
     * Holds the set from the latest show or hide, so the next call or onDestroy can cancel it.
     */
    var animatorSet: AnimatorSet? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Runs from the superclass constructor, so a subclass's initView executes before that
     * subclass's own property initializers have run.
     */
    private fun init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), this, true)
        initView()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun setFragmentManager(fm: FragmentManager?) {
        mFragmentManager = fm
    }

    open fun hideView(): Boolean {
        return hideView(null, false)
    }

    open fun hideView(callback: ValueCallback<Boolean>?): Boolean {
        return hideView(callback, false)
    }

    /**
     * force does not change the animation; it is only forwarded to the StateListener.
     */
    open fun hideView(callback: ValueCallback<Boolean>?, force: Boolean): Boolean {
        return updateViewVision(false, callback, force)
    }

    open fun showView(): Boolean {
        return updateViewVision(true, null, false)
    }

    open fun showView(callback: ValueCallback<Boolean>?): Boolean {
        return updateViewVision(true, callback, false)
    }

    private fun updateViewVision(
        visible: Boolean,
        callback: ValueCallback<Boolean>?,
        force: Boolean
    ): Boolean {
        // Positive translationY moves the view down. For a height of 200, showing slides from 200
        // to 0 and hiding slides from 0 to 200, while alpha goes from 0 to 1 or from 1 to 0.
        val startY = if (visible) height else 0
        val endY = if (visible) 0 else height
        val visibility = if (visible) VISIBLE else GONE
        // Returns false without animating when the view already sits at the target offset with the
        // target visibility, for example hiding a view that is already GONE and moved down by its
        // height.
        val isSame = endY.toFloat() == translationY && getVisibility() == visibility
        if (isSame) {
            return false
        }
        val startAlpha = if (visible) 0f else 1f
        val endAlpha = if (visible) 1f else 0f
        // Jumps to the start state first, so a call made mid-animation restarts from the edge
        // instead of from the current position.
        translationY = startY.toFloat()
        alpha = startAlpha
        // The previous set is cancelled so two sets never drive translationY and alpha at the same
        // time.
        animatorSet?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        animatorSet = AnimationHelper.combineAnimators(
            AnimationHelper.createFadeAnimator(
                this,
                DURATION_NORMAL,
                LinearInterpolator(),
                null,
                startAlpha,
                endAlpha
            ),
            AnimationHelper.createSlideAnimator(
                this,
                DURATION_NORMAL,
                LinearInterpolator(),
                null,
                startY.toFloat(),
                endY.toFloat()
            )
        )
        animatorSet?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Hiding sets GONE only after the slide ends and then notifies
                // RechargeStatusManager with "RechargeView". The callback receives true in both
                // directions.
                if (!visible) {
                    this@AbsWidgetView.visibility = GONE
                    RechargeStatusManager.getShared().notifyShow("RechargeView")
                }
                callback?.onValue(true)
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Showing becomes VISIBLE at the start so the slide-in is seen. The listener gets
                // the end offset, which is 0 on show and the height on hide.
                if (visible) {
                    this@AbsWidgetView.visibility = VISIBLE
                }
                visibilityListener?.onStateChanged(visible, force, endY)
            }
        })
        animatorSet?.start()
        return true
    }

    fun setOnItemClickListener(clickListener: ItemClickListener<D>?) {
        this.clickListener = clickListener
    }

    fun setOnVisionChangeListener(visibilityListener: StateListener?) {
        this.visibilityListener = visibilityListener
    }

    override fun onClick(v: View) {
        // Only the view with id iv_cancel hides the panel; any other id does nothing here.
        if (v.id == R.id.iv_cancel) {
            hideView()
        }
    }

    fun onDestroy() {
        AnimationHelper.cancelAnimator(animatorSet)
    }

    companion object {
        const val DURATION_SHORT: Int = 200
        const val DURATION_NORMAL: Int = 300
    }
}
