/*
 * Shows a gift request as a send button for the matching prop, and the view fades out by itself
 * after 12 seconds. show stores the message and send callback, makes the view visible and calls
 * setupContent, which looks up the prop and schedules the fade. hide removes the view at once and
 * cancels the fade.
 */
package com.fendelix.chat.module.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.fendelix.chat.R
import com.fendelix.chat.data.model.chat.VPBProp
import com.fendelix.chat.databinding.ViewAskGiftBinding
import com.fendelix.chat.module.chat.helper.PropResources
import com.fendelix.chat.util.AnimationHelper
import com.fendelix.chat.util.ChatUtils
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage
import java.util.concurrent.TimeUnit

class AskGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewAskGiftBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.view_ask_gift,
        this,
        true
    )

    private var onSendClick: ((VPBProp) -> Unit)? = null

    private var askGiftMessage: GiftRequestMessage? = null

    /**
     * Fades the whole view to GONE, unlike hide(), which sets GONE with no fade.
     */
    private val hideRunnable = object : Runnable {
        override fun run() {
            AnimationHelper.setVisibilityWithFade(this@AskGiftView, GONE)
            removeCallbacks(this)
        }
    }

    init {
        visibility = GONE
    }

    private fun setupContent() {
        val props = ChatUtils.getAllProps()

        // Clears any pending hide and the previous content so a repeated show() restarts the
        // 12-second timer rather than hiding early.
        removeCallbacks(hideRunnable)
        binding.askGiftView.visibility = GONE
        binding.askGiftSendView.setOnClickListener(null)

        for (prop in props) {
            // The first prop whose title equals giftName wins, and a null giftName matches only a
            // null title. With no match the outer view stays VISIBLE, but the inner block stays
            // GONE and no timer is set.
            if (askGiftMessage?.giftName.equals(prop.title)) {
                binding.askGiftView.visibility = VISIBLE
                binding.askGiftImageView.setImageURI(PropResources.getIconPath(prop))
                binding.askGiftSendView.setOnClickListener {
                    // Locks the button for one second after each tap, so rapid taps reach
                    // onSendClick once.
                    binding.askGiftSendView.isClickable = false
                    onSendClick?.invoke(prop)
                    binding.askGiftSendView.postDelayed({
                        binding.askGiftSendView.isClickable = true
                    }, 1000L)
                }
                postDelayed(hideRunnable, TimeUnit.SECONDS.toMillis(12))
                break
            }
        }
    }


    fun show(askGiftMessage: GiftRequestMessage, onSendClick: (VPBProp) -> Unit) {
        this.askGiftMessage = askGiftMessage
        this.onSendClick = onSendClick
        visibility = VISIBLE
        setupContent()
    }

    fun hide() {
        visibility = GONE
        removeCallbacks(hideRunnable)
    }
}
