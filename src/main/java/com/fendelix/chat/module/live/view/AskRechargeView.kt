/*
 * Shows a recharge offer with a coin icon and the offered count, plus a send button that passes
 * the product id to a callback. show stores the message and callback, makes the view visible and
 * rebuilds the text. A 12-second timer then fades the view out, while hide removes it at once.
 */
package com.fendelix.chat.module.live.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.fendelix.chat.R
import com.fendelix.chat.databinding.ViewAskRechargeBinding
import com.fendelix.chat.util.AnimationHelper
import com.fendelix.chat.util.ResUtils
import com.tencent.qcloud.tim.uikit.modules.chat.model.ProductOrderMessage
import java.util.concurrent.TimeUnit

class AskRechargeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewAskRechargeBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.view_ask_recharge,
        this,
        true
    )

    private var onSendClick: ((String) -> Unit)? = null

    private var askRechargeMsg: ProductOrderMessage? = null

    /**
     * Fades to GONE when the timer fires and drops itself from the queue.
     */
    private val hideRunnable = object : Runnable {
        override fun run() {
            AnimationHelper.setVisibilityWithFade(this@AskRechargeView, GONE)
            removeCallbacks(this)
        }
    }

    init {
        visibility = GONE
        // Set once here, the handler reads the message at click time, so it always uses the latest
        // show(). If productId is null nothing is sent, but the button still locks for one second.
        binding.btnSend.setOnClickListener {
            binding.btnSend.isClickable = false
            askRechargeMsg?.productId?.let { productId ->
                onSendClick?.invoke(productId)
            }
            binding.btnSend.postDelayed({
                binding.btnSend.isClickable = true
            }, 1000L)
        }
    }

    private fun setupContent() {
        // Cancels the previous timer so a new message restarts the 12 seconds. If count is null, the
        // text is left as it was and no auto-hide is queued.
        removeCallbacks(hideRunnable)
        askRechargeMsg?.count?.let { count ->
            // 构建内容
            val templateText: CharSequence = context.getText(R.string.ask_recharge_live_tips)
            // Expects the template to contain a '%' that marks where the icon and count go. Only
            // the first '%' is used, and that character itself is dropped from the output.
            val percentIndex = templateText.indexOf('%', 0, false)

            val firstText = templateText.subSequence(0, percentIndex)
            val lastText = templateText.subSequence(percentIndex + 1, templateText.length)

            // Result for a count of 50: the text before '%', a line break, the icon, "+50" in a
            // fixed color, then the text after '%'.
            val builder = SpannableStringBuilder()
            builder.append(firstText)
            builder.append('\n')

            // 添加图标
            val iconBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_infocoin)
            // The decoded drawable is scaled to a 14dp square before it is wrapped in the span.
            val iconSize = ResUtils.dpToPx(14f)
            val scaledIconBitmap = Bitmap.createScaledBitmap(iconBitmap, iconSize, iconSize, true)
            val imageSpan = ImageSpan(context, scaledIconBitmap)
            // The ImageSpan replaces the single space it covers, so the icon takes up exactly one
            // character of the text.
            val iconSpan = SpannableString(" ")
            iconSpan.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(iconSpan)

            // 添加数量文本
            val countText = "+$count"
            // The color span covers the whole "+count" text and nothing that is appended after it.
            val countSpan = SpannableString(countText)
            countSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFF973")),
                0,
                countText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.append(countSpan)

            // 添加结尾文本
            builder.append(lastText)

            binding.tvRecharge.text = builder

            postDelayed(hideRunnable, TimeUnit.SECONDS.toMillis(12))
        }
    }

    fun show(askRechargeMsg: ProductOrderMessage, onSendClick: (String) -> Unit) {
        this.askRechargeMsg = askRechargeMsg
        this.onSendClick = onSendClick
        visibility = VISIBLE
        setupContent()
    }

    /**
     * Hides at once without the fade and cancels the timer; a pending one-second button lock still
     * runs out.
     */
    fun hide() {
        visibility = GONE
        removeCallbacks(hideRunnable)
    }
}
