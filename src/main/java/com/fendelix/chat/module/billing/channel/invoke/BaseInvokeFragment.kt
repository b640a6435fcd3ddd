/*
 * Base for full-screen, non-cancelable purchase dialogs that show one SkuItem's amount, reward and
 * price. onCreateDialog builds an InvokeDialog and registers the fragment as its back-press
 * listener, so a system back press goes to onBackPressed here. onCreateView inflates the shared
 * layout. onViewCreated fills it from skuItem, lets the subclass add its own views through
 * setupViews, and registers a receiver with RechargeBroadcasts, which onDestroy unregisters.
 * skuItem must be set before the view is created for the header to be filled, and setupRewardView
 * may be called afterwards to replace the price and coin reward.
 */
package com.fendelix.chat.module.billing.channel.invoke

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.fendelix.chat.R
import com.fendelix.chat.databinding.PmentInvokeLayoutBinding
import com.fendelix.chat.module.base.BaseDialogFragment
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.billing.bi.SkuPlacement
import com.fendelix.chat.module.billing.bi.RechargeBroadcasts
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ResUtils

import java.util.Locale

abstract class BaseInvokeFragment : BaseDialogFragment(), InvokeDialog.BackPressListener {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var invokeLayoutBinding: PmentInvokeLayoutBinding
    var skuItem: SkuItem? = null

    abstract val isValid: Boolean

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val invokeDialog = InvokeDialog(requireContext(), theme)
        invokeDialog.setBackPressListener(this)
        return invokeDialog
    }

    override fun onBackPressed() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host has
        // saved its state.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setStyle()
        // Stops the dialog from closing on an outside touch; back still closes it through
        // onBackPressed.
        setCancelable(false)
        invokeLayoutBinding = PmentInvokeLayoutBinding.inflate(inflater, container, false)
        return invokeLayoutBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        RechargeBroadcasts.unregister(receiver)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setGravity(Gravity.CENTER)
            it.setWindowAnimations(R.style.BottomToTopAnimationInStyle)
            // Stretches the window to the full screen, and the slide-in animation applies to that
            // whole window.
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are only set up while isValid reports false
        if (isValid) {
            return
        }
        UiUtils.addStatusBarPadding(invokeLayoutBinding.titleBar)
        setupViews()
        // Picks one of three display modes by placement. Unlock shows a fixed label. Subscribe
        // shows the duration plus an optional reward. Any other placement shows total coins, so
        // counts 100 with rewardCounts 20 shows 120, plus a VIP title when rewardDays is positive.
        skuItem?.let { sku ->
            if (sku.skuPlacement == SkuPlacement.MESSAGE_UNLOCK.value) {
                invokeLayoutBinding.coinNumber.text = resources.getString(R.string.message_unlock)
                invokeLayoutBinding.coinVip.visibility = View.GONE
            } else if (sku.skuPlacement == SkuPlacement.SUBSCRIBE.value) {
                invokeLayoutBinding.coinNumber.text = String.format(
                    "%s VIP",
                    ChatUtils.getDurationText(sku)
                )
                invokeLayoutBinding.coinVip.visibility = View.GONE
                if (sku.rewardCounts > 0) {
                    invokeLayoutBinding.rewardVip.text =
                        String.format("+%s", ResUtils.getQuantityString(R.plurals.vip_quantity, sku.rewardCounts))
                    invokeLayoutBinding.rewardVip.visibility = View.VISIBLE
                } else {
                    invokeLayoutBinding.rewardVip.visibility = View.GONE
                }
            } else {
                invokeLayoutBinding.coinNumber.text = (sku.counts + sku.rewardCounts).toString()
                if (sku.rewardDays > 0) {
                    invokeLayoutBinding.rewardVip.text = ChatUtils.getVipTitle(sku)
                    invokeLayoutBinding.rewardVip.visibility = View.VISIBLE
                } else {
                    invokeLayoutBinding.rewardVip.visibility = View.GONE
                }
            }
            invokeLayoutBinding.coinPrice.text = sku.price
        }
        // The on-screen back button uses a plain dismiss, unlike the system back press.
        invokeLayoutBinding.back.setOnClickListener { dismiss() }
        RechargeBroadcasts.register(receiver)
    }

    /**
     * Replaces the price set in onViewCreated and falls back to skuItem's price when
     * formattedPrice is null. A reward of 50 shows +50, and zero or less hides the label.
     * Locale.US keeps the digits in ASCII form.
     */
    fun setupRewardView(reward: Int, formattedPrice: String?) {
        if (formattedPrice != null) {
            invokeLayoutBinding.coinPrice.text = formattedPrice
        } else {
            invokeLayoutBinding.coinPrice.text = skuItem?.price
        }
        if (reward > 0) {
            invokeLayoutBinding.rewardCoin.text = String.format(Locale.US, "+%d", reward)
            invokeLayoutBinding.rewardCoin.visibility = View.VISIBLE
        } else {
            invokeLayoutBinding.rewardCoin.visibility = View.GONE
        }
    }

    abstract fun setupViews()

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any broadcast delivered here closes the dialog, but only while the host activity is
            // still alive.
            if (UiUtils.isActivityAlive(activity)) {
                dismissAllowingStateLoss()
            }
        }
    }
}
