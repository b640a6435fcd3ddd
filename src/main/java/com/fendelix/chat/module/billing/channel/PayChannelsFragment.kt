/*
 * Shows the payment channels of a PayChannelManager as a selectable list and starts payment
 * through the chosen one. The manager arrives through newInstance and lives in a field until
 * onDestroy clears it. setupViews gets PayChannelsViewModel, builds the list from the manager and
 * binds an adapter whose rows use ItemHolder. Tapping a row leaves only that channel selected,
 * records it in the view model and redraws the list. Pay now hands the current item's channel type
 * to the manager with a ProgressCallback that writes progressEvent, which the fragment observes to
 * show or hide progress.
 */
package com.fendelix.chat.module.billing.channel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.fendelix.chat.R
import com.fendelix.chat.callback.ItemClickListener
import com.fendelix.chat.databinding.FragmentPayChannelsBinding
import com.fendelix.chat.module.base.AbstractAdapter
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.billing.channel.base.PayChannelManager
import com.fendelix.chat.module.billing.channel.base.PrePaymentItem
import com.fendelix.chat.module.billing.channel.base.ProgressCallback
import com.fendelix.chat.module.billing.channel.invoke.BaseInvokeFragment
import com.fendelix.chat.module.billing.channel.invoke.InvokeItemView

class PayChannelsFragment : BaseInvokeFragment() {
    private var viewModel: PayChannelsViewModel? = null
    private lateinit var binding: FragmentPayChannelsBinding

    companion object {
        fun newInstance(prePaymentManager: PayChannelManager): PayChannelsFragment {
            val fragment = PayChannelsFragment()
            // The manager is held only in a field rather than in the fragment's arguments, which
            // is why every later use goes through a null check.
            fragment.prePaymentManager = prePaymentManager
            return fragment
        }
    }

    private var prePaymentManager: PayChannelManager? = null

    /**
     * On the first check this copies the manager's selected SKU into the inherited skuItem. The
     * result is true whenever the manager or that SKU is missing.
     */
    override val isValid: Boolean
        get() {
            if (prePaymentManager != null && skuItem == null) {
                skuItem = prePaymentManager?.selectedSku
            }

            return prePaymentManager == null || skuItem == null
        }

    override fun onDestroy() {
        super.onDestroy()
        // After this, item clicks and pay clicks no longer reach a manager.
        prePaymentManager = null
    }

    override fun setupViews() {
        // Passing this fragment as the owner scopes the view model to the fragment, so the
        // selection and progress flag outlive a view rebuild.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(PayChannelsViewModel::class.java)
        // progressEvent starts as false, so the non-null assertion holds for the initial value.
        // Observing with viewLifecycleOwner ends observation when the view is destroyed.
        viewModel?.progressEvent?.observe(viewLifecycleOwner, Observer<Boolean> { aBoolean ->
            if (aBoolean!!) showProgress()
            else hideProgress()
        })

        // attachToParent is true, so the layout goes straight into the container of the inherited
        // invokeLayoutBinding.
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_pay_channels,
            invokeLayoutBinding.container,
            true
        )!!

        prePaymentManager?.let {
            // This call also sets mCurrentPrePaymentItem to the item flagged selected, and the
            // reward view below reads that item. With no selected item, it shows 0 counts.
            val itemList = viewModel?.buildPrePaymentItems(it)

            binding.recycleView.adapter = itemList?.let { items ->
                SelectPAdapter(requireContext(), items)
            }

            // No price is passed on first setup, while item clicks pass the tapped item's price.
            setupRewardView(viewModel?.mCurrentPrePaymentItem?.counts ?: 0, null)
        }

        binding.payNow.setOnClickListener { onClickPayNow(it) }
    }

    private fun onClickPayNow(v: View) {
        // Pay does nothing until some item is current.
        viewModel?.mCurrentPrePaymentItem?.let {
            // show and hide only set progressEvent; the observer in setupViews turns those values
            // into showProgress and hideProgress.
            prePaymentManager?.startPay(it.channelType, object : ProgressCallback {
                override fun show() {
                    viewModel?.progressEvent?.value = true
                }

                override fun hide() {
                    viewModel?.progressEvent?.value = false
                }
            })
            // Only the "googleplay" channel type dismisses the fragment right after payment
            // starts; every other channel leaves it shown.
            if (it.channelType == "googleplay")
                dismissAllowingStateLoss()
        }
    }

    /**
     * One holder is created per row by SelectPAdapter. It serves both as the row's view factory
     * and as the click listener handed to InvokeItemView.
     */
    inner class ItemHolder : ItemViewFactory<PrePaymentItem>,
        ItemClickListener<PrePaymentItem> {
        private var itemView: InvokeItemView? = null

        override fun findViews(viewContainer: View, position: Int) {
            itemView = viewContainer as InvokeItemView?
        }

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
            return InvokeItemView(requireContext(), this)
        }

        /**
         * Example: channels A and B with A selected, and the user taps B. The loop sets A to false
         * and B to true, B becomes current, and the list redraws.
         */
        override fun onItemClick(prePaymentItem: PrePaymentItem) {
            setupRewardView(prePaymentItem.counts, prePaymentItem.price)

            prePaymentManager?.let {
                // Once the manager's list is non-empty, buildPrePaymentItems returns it without
                // rebuilding. That call reads the old selection flags before this loop changes
                // them, and it sets mCurrentPrePaymentItem from them.
                viewModel?.buildPrePaymentItems(it)?.forEach { item ->
                    item.selected = item.channelType == prePaymentItem.channelType
                }
            }

            // This must come after the rebuild call above, because that call sets
            // mCurrentPrePaymentItem from the old selection and this line overwrites it.
            viewModel?.mCurrentPrePaymentItem = prePaymentItem
            // The whole list is refreshed so that both the previously selected row and the newly
            // selected row redraw.
            binding.recycleView.adapter?.notifyDataSetChanged()
        }

        override fun bindViewData(position: Int, model: PrePaymentItem, viewType: Int) {
            itemView?.bindPaymentItem(model)
        }
    }

    inner class SelectPAdapter(context: Context?, data: MutableList<PrePaymentItem>) :
        AbstractAdapter<PrePaymentItem>(context, data) {
        override fun getItemViewType(position: Int, model: PrePaymentItem): Int {
            // Every row uses the same view type, so a single ItemHolder layout serves all
            // channels.
            return 0
        }

        override fun createViewHolder(position: Int): ItemViewFactory<PrePaymentItem> {
            return ItemHolder()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        try {
            // Any exception from showing is swallowed, so a failed show displays nothing and
            // raises nothing to the caller.
            super.show(fragmentManager, "PayChannelsFragment")
        } catch (e: Exception) {
        }
    }
}
