/*
 * Shows a non-cancelable dialog announcing a coin reward; one button runs an optional callback and
 * both buttons close it. The private constructor is reached only through the companion methods,
 * which skip a zero amount. showIfFirstTime takes the amount from UserStatus.gemsBalance2 and is
 * gated by a stored flag. Building the content view sets that flag.
 */
package com.fendelix.chat.module.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.fendelix.chat.R
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.databinding.DialogRewardCoinsBinding
import com.fendelix.chat.util.ResUtils

class RewardCoinsDialog private constructor(
    context: Context,
    private val coins: Long,
    val callback: (() -> Unit)? = null) : BaseDialog(context) {
    private lateinit var binding: DialogRewardCoinsBinding

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        // The flag is written every time content is built, which makes every later showIfFirstTime
        // call return early.
        ConfigPreferences.getInstance().putBoolean("first_show_reward_dialog", true)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_reward_coins, viewGroup, false)
        binding.gotoRandom.setOnClickListener {
            callback?.invoke()
            dismiss()
        }

        binding.close.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    override fun show() {
        super.show()
        // The amount is formatted into login_sub_desc after super.show().
        binding.subDes.text = ResUtils.getString(R.string.login_sub_desc, coins)
    }

    /**
     * Returning false keeps the dialog from being cancelled by the base dialog's cancel handling.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    companion object {
        fun showIfFirstTime(context: Context) {
            val coins = UserStatus.gemsBalance2
            // A balance of 0 shows nothing; a balance of 50 with the flag unset shows the dialog
            // with 50.
            if (coins == 0L) {
                return
            }
            if (ConfigPreferences.getInstance().getBoolean("first_show_reward_dialog")) {
                return
            }
            RewardCoinsDialog(context, coins).show()
        }

        fun show(coins: Long?, context: Context) {
            // Null and 0 are both ignored, so the dialog only appears for a nonzero amount.
            if (coins == null || coins == 0L) {
                return
            }
            RewardCoinsDialog(context, coins).show()
        }
    }

    init {
        // Consume the first back-key press so the dialog is not closed by it
        dialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back-key events with repeatCount 0 return true and are consumed; repeats from a
                // held key return false and get default handling.
                return@setOnKeyListener event.repeatCount == 0
            }
            false
        }
        // Replaces the base container's background with this dialog's own drawable.
        super.binding.container.setBackgroundResource(R.drawable.background_tran_96_c24)
    }
}
