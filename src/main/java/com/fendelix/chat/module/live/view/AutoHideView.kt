/*
 * A floating banner that drops in from above, stays for a given time, then slides up and fades
 * away. show restarts the hide timer and sets a click handler that runs the caller's action and
 * then hides. hide sets GONE only if no new show came in meanwhile.
 */
package com.fendelix.chat.module.live.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.fendelix.chat.R
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils

class AutoHideView : FrameLayout {
    /**
     * View.inflate with a root attaches the layout and returns that root, so contentView is this
     * view and the animations move the whole widget.
     */
    private val contentView: View = inflate(context, R.layout.layout_menu_floating_window, this)
    private var isShown = false

    private val hideRunnable = object : Runnable {
        override fun run() {
            hide()
            handler?.removeCallbacks(this)
        }
    }

    constructor(context: Context) : super(context) {
        visibility = GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        visibility = GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        visibility = GONE
    }

    fun hide(){
        if (!isShown) return
        handler?.removeCallbacks(hideRunnable)
        isShown = false
        val animatorSet = AnimatorSet()
        // With a single value, the translation runs from the current offset to 64dp above the
        // origin. It plays alongside a fade from 1 to 0, and both last 400 ms.
        animatorSet.playTogether(
            // 向上渐隐
            ObjectAnimator.ofFloat(
                contentView,
                View.TRANSLATION_Y.name,
                -ResUtils.dpToPx(64f).toFloat(),
            )
                .setDuration(400),
            ObjectAnimator.ofFloat(contentView, View.ALPHA.name, 1f, 0f)
                .setDuration(400)
        )
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                // Checked again because show may run during the 400 ms fade, and in that case the
                // view must stay visible.
                if (!isShown) visibility = GONE
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        animatorSet.start()
    }

    fun show(showTime: Long, onClick: (() -> Unit)?) {
        isShown = true
        val animatorSet = AnimatorSet()
        // Starts 100dp above the origin and overshoots past the status bar height before settling
        // there.
        animatorSet.playTogether(
            // 向下渐显
            ObjectAnimator.ofFloat(
                contentView,
                View.TRANSLATION_Y.name,
                -ResUtils.dpToPx(100f).toFloat(),
                UiUtils.getStatusBarHeight(context).toFloat()
            )
                .setDuration(400).apply {
                    interpolator = OvershootInterpolator()
                },
            ObjectAnimator.ofFloat(contentView, View.ALPHA.name, 0f, 1f).setDuration(400)
        )
        animatorSet.start()

        visibility = VISIBLE
        // getHandler() is null while the view is detached, so no auto-hide is queued then. When
        // attached, a repeat show restarts the showTime countdown.
        handler?.removeCallbacks(hideRunnable)
        handler?.postDelayed(hideRunnable, showTime)

        setOnClickListener {
            onClick?.invoke()
            hide()
        }
    }
}
