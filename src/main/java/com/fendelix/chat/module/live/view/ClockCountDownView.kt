/*
 * Shows a countdown number that pops in, pulses once per tick and hides itself when time runs out.
 * startCountDown replaces any existing TickTimer, plays the entrance animation and reports
 * onStart. Each onTick works out tickCount, writes it into tvCountDown, fires the RemainListener
 * at counts 20 and 30, and restarts the shared pulse AnimatorSet. onFinish hides the view, clears
 * the running flag and reports onFinish2. cancelCountDown stops the timer and the pulse without
 * hiding anything. Every constructor inflates the binding first, and all of the above depends on
 * it.
 */
package com.fendelix.chat.module.live.view

import android.animation.AnimatorSet
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.fendelix.chat.databinding.ViewAlarmBinding
import com.fendelix.chat.util.AnimationHelper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 时钟倒计时
 */
class ClockCountDownView : FrameLayout {
    private var countDownListener: CountDownListener? = null //倒计时监听
    /**
     * Whole intervals left as of the last tick. Callers can read it, but only TickTimer.onTick
     * writes it.
     */
    var tickCount: Int = 0
        private set
    private lateinit var binding: ViewAlarmBinding
    private var remainListener: RemainListener? = null
    private var timer: CountDownTimer? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Milliseconds used by every animator here. The pause in the middle of the pulse is derived
     * from it (see playPulseAnimation).
     */
    private var animationDuration = 300
    /**
     * Set true after a start and false on cancel or finish; isRunning reads it.
     */
    private val running = AtomicBoolean(false)

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateBinding()
    }

    fun setCountDownListener(listener: CountDownListener?) {
        countDownListener = listener
    }

    fun setRemainListener(listener: RemainListener?) {
        remainListener = listener
    }

    private fun createTimer(millisInFuture: Long, countDownInterval: Long): CountDownTimer {
        // The timer interval is also passed as tickInterval, so with the default 1000 ms tickCount
        // counts remaining seconds.
        return TickTimer(millisInFuture, countDownInterval, countDownInterval)
    }

    private fun inflateBinding() {
        // Attaches the layout to this view. binding is lateinit, so every constructor must call
        // this before tvCountDown is used.
        binding = ViewAlarmBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun notifyStart() {
        countDownListener?.onStart()
    }

    /**
     * Public, so code outside the timer can trigger onFinish2 as well as TickTimer.onFinish.
     */
    fun notifyFinish() {
        countDownListener?.onFinish2()
    }

    private fun startShowAnimation() {
        //先显示自己
        alpha = 0f
        visibility = VISIBLE
        AnimationHelper.combineAnimatorList(
            AnimationHelper.createScaleAnimator(
                this,
                animationDuration,
                AccelerateDecelerateInterpolator(),
                null,
                0f,
                1f
            ),
            AnimationHelper.createAlphaAnimator(
                this,
                animationDuration,
                AccelerateDecelerateInterpolator(),
                null,
                0f,
                1f
            ),
            AnimationHelper.createScaleAnimator(
                binding.tvCountDown,
                animationDuration,
                OvershootInterpolator(),
                null,
                0f,
                1f
            )
        ).start()
    }

    /**
     *
     * @param millisInFuture Long
     * @param countDownInterval Long 每多少毫秒回调
     */
    fun startCountDown(millisInFuture: Long, countDownInterval: Long = 1000) {
        // A second start cancels the old timer first, so only the newest timer can tick or finish.
        if (null != timer) {
            timer!!.cancel()
        }
        timer = createTimer(millisInFuture, countDownInterval)
        timer!!.start()
        startShowAnimation() //开启动画
        notifyStart()
        running.set(true)
    }

    fun cancelCountDown() {
        // Leaves visibility and tickCount untouched; only a finish hides the view.
        if (null != animatorSet) {
            animatorSet!!.cancel()
        }
        if (null != timer) {
            timer!!.cancel()
        }
        timer = null
        running.set(false)
    }

    fun isRunning(): Boolean {
        return running.get()
    }

    /**
     * 播放一个脉冲动画
     */
    fun playPulseAnimation() {
        // The pulse set is built on the first call and reused on every later tick.
        if (null == animatorSet) {
            val minimize = AnimationHelper.createScaleAnimator(
                binding.tvCountDown,
                animationDuration,
                OvershootInterpolator(),
                null,
                0.4f, 1f
            )
            val fadeIn = AnimationHelper.createAlphaAnimator(
                binding.tvCountDown,
                animationDuration,
                OvershootInterpolator(),
                null,
                0.8f, 1f
            )
            //再由小到大
            val grow = AnimationHelper.createScaleAnimator(
                binding.tvCountDown,
                animationDuration,
                OvershootInterpolator(),
                null,
                1f, 2f
            )
            val fadeOut = AnimationHelper.createAlphaAnimator(
                binding.tvCountDown,
                animationDuration,
                OvershootInterpolator(),
                null,
                1f, 0.3f, 0f
            )
            val animSet1 = AnimationHelper.combineAnimatorList(minimize, fadeIn)
            val animSet2 = AnimationHelper.combineAnimatorList(grow, fadeOut)
            // Pads the pulse to one second: 300 ms grow-in, then a 1000 - 2*300 = 400 ms hold,
            // then 300 ms blow-up and fade. This matches the default 1000 ms interval.
            animSet2.startDelay = 1000 - animationDuration * 2L
            animatorSet = AnimatorSet()
            animatorSet!!.playSequentially(animSet1, animSet2)
        }
        // Cancelling a pulse still in progress lets this tick restart it from the first phase.
        if (animatorSet!!.isRunning) {
            animatorSet!!.cancel()
        }
        animatorSet!!.start()
    }

    inner class TickTimer(
        millisInFuture: Long, countDownInterval: Long,
        private val tickInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            visibility = GONE
            running.set(false)
            notifyFinish()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Uses integer division: 30000 ms left at a 1000 ms interval gives 30, but 29999 ms
            // gives 29.
            tickCount = (millisUntilFinished / tickInterval).toInt()
            binding.tvCountDown.text = tickCount.toString()

            //这里针对特定的倒计时单位callback
            if (tickCount == 20) {
                if (null != remainListener) {
                    remainListener!!.onTwentyLeft()
                }
            }
            if (tickCount == 30) {
                if (null != remainListener) {
                    remainListener!!.onThirtyLeft()
                }
            }
            // Each tick restarts the pulse, so at a 1000 ms interval each number gets one full
            // pulse.
            playPulseAnimation()
        }
    }

    interface CountDownListener {
        fun onStart()
        fun onFinish2()
    }

    interface RemainListener {
        fun onTwentyLeft()
        fun onThirtyLeft()
    }
}
