/*
 * Shows a not-enough-gems prompt over the other user's blurred avatar, with skip and continue
 * buttons and a countdown that skips on its own. createContentView inflates the layout and wires
 * both buttons. show then starts a CountDownRing and a SkipCountDownTimer of equal length, writes
 * the styled price title and sets direction-aware button backgrounds. Skip, continue and the
 * timer's finish each dismiss the dialog, clear timer and pass a view to clickListener, which
 * tells the outcome by whether it got tvSkip or tvContinue. A null timer is the shared sign that
 * the dialog has ended.
 */
package com.fendelix.chat.module.ui.dialog

import android.content.Context
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.data.model.user.User
import com.fendelix.chat.databinding.RemainTimeLayoutBinding
import com.fendelix.chat.module.helper.VideoChatPriceCache
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.module.live.view.CountDownRing
import java.util.concurrent.TimeUnit

class RemainTimeDialog(context: Context,
                       private val user: User,
                       private val seconds: Int = 20): BaseDialog(context) {

    /**
     * Keeps the constructor's context, which is otherwise only a parameter, for building the gem
     * ImageSpan in show.
     */
    private val context2: Context
    private var timer: CountDownTimer? = null
    /**
     * Receives tvSkip or tvContinue; a timeout also passes tvSkip.
     */
    var clickListener: View.OnClickListener? = null

    private var countdownEnabled = true

    init {
        this.context2 = context
    }

    private lateinit var remainTimeLayoutBinding: RemainTimeLayoutBinding

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {

        remainTimeLayoutBinding = RemainTimeLayoutBinding.inflate(layoutInflater, viewGroup, false)

        val params = remainTimeLayoutBinding.contentLayout.layoutParams as ViewGroup.MarginLayoutParams
        // The larger top margin leaves room for the countdown ring, which show starts only under
        // this same condition.
        if (countdownEnabled && seconds > 0) {
            params.topMargin = ResUtils.dpToPx(60f)
        }
        else {
            params.topMargin = ResUtils.dpToPx(24f)
        }
        remainTimeLayoutBinding.contentLayout.layoutParams = params

        remainTimeLayoutBinding.tvCoinsNum.text = UserStatus.gemsBalance2.toString()

        remainTimeLayoutBinding.tvSkip.setOnClickListener {
            skip(it)
        }
        remainTimeLayoutBinding.tvContinue.setOnClickListener {
            confirm(it)
        }

        return remainTimeLayoutBinding.root
    }

    override fun show() {
        // The binding used below is lateinit, so createContentView must have run by the time
        // super.show() returns.
        super.show()

        if (countdownEnabled) {
            if (seconds > 0) {
                // When the ring stops it clicks skip, which routes through skip() and the click
                // listener, unless the timer has already ended the dialog.
                remainTimeLayoutBinding.cdr.start(seconds * 1000, object: CountDownRing.CountDownListener {
                    override fun onStop() {
                        if (timer != null) {
                            remainTimeLayoutBinding.tvSkip.performClick()
                        }
                    }
                })
                remainTimeLayoutBinding.tvCountDown.text = "$seconds"
                // Cancelling any earlier timer keeps a repeated show from leaving two timers that
                // would each call clickListener.
                timer?.cancel()
                timer = SkipCountDownTimer(TimeUnit.SECONDS.toMillis(seconds.toLong()), 1000)
                timer?.start()
            }
        }

        //set title
        var chatPrice = ResUtils.getString(R.string.per_min, VideoChatPriceCache.getVideoChatPrice(user.userId))
        var format = ResUtils.getString(R.string.your_gems_not_enough, chatPrice)

        val builder = SpannableStringBuilder(format)

        // The localized text must contain "@"; that single character is covered by the gem icon.
        val gemIndex = format.indexOf("@")
        builder.setSpan(ImageSpan(context2, R.drawable.ic_gem), gemIndex, gemIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Colors only the first occurrence of the price text; for example, a chatPrice of length 6
        // found at index 12 is colored from 12 to 18.
        val priceIndex = format.indexOf(chatPrice)
        builder.setSpan(ForegroundColorSpan(ResUtils.getColor(R.color.price_yellow)), priceIndex, priceIndex + chatPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        remainTimeLayoutBinding.tvTitle.text = builder

        ChatUtils.loadBlurredImage(remainTimeLayoutBinding.remainBg, user.avatar, 25, 5)

        // Set again here because the balance may change between inflation and display.
        remainTimeLayoutBinding.tvCoinsNum.text = UserStatus.gemsBalance2.toString()

        //set bg
        if (UiUtils.isRtl(AppSetup.getContext())) {
            remainTimeLayoutBinding.tvSkip.setBackgroundResource(R.drawable.remain_time_button_bg_skip_rtl)
            remainTimeLayoutBinding.tvContinue.setBackgroundResource(R.drawable.remain_time_button_bg_continue_rtl)
        }
        else {
            remainTimeLayoutBinding.tvSkip.setBackgroundResource(R.drawable.remain_time_button_bg_skip)
            remainTimeLayoutBinding.tvContinue.setBackgroundResource(R.drawable.remain_time_button_bg_continue)
        }
    }

    /**
     * dismiss already cancels and clears timer, and a null timer stops the ring's onStop from
     * clicking skip a second time.
     */
    private fun skip(view: View) {
        dismiss()
        timer?.cancel()
        timer = null
        clickListener?.onClick(view)
    }

    private fun confirm(view: View) {
        dismiss()
        timer?.cancel()
        timer = null
        clickListener?.onClick(view)
    }

    override fun dismiss() {
        timer?.cancel()
        timer = null
        super.dismiss()
    }

    inner class SkipCountDownTimer(millisInFuture: Long, countInterval: Long): CountDownTimer(millisInFuture, countInterval) {
        /**
         * Passing tvSkip makes the listener handle a timeout like a skip, and clearing timer stops
         * the ring's onStop from clicking skip again.
         */
        override fun onFinish() {
            dismiss()
            timer = null
            clickListener?.onClick(remainTimeLayoutBinding.tvSkip)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the fraction, so 19,600 ms left shows 19.
            remainTimeLayoutBinding.tvCountDown.text = "${millisUntilFinished / 1000}"
        }
    }

    /**
     * Both overrides return false, so BaseDialog treats this dialog as neither cancelable nor
     * closed by an outside touch.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun isCancelable(): Boolean {
        return false
    }
}
