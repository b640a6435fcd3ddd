/*
 * Shows a non-cancelable dialog, pinned to the bottom of the screen, that lists coin SKUs in a
 * three-column grid and buys the one tapped. onViewCreated builds a CoinStoreViewModel, observes
 * its item list and purchase results, and asks it to fetch SKUs. setAdapter builds or refreshes
 * the grid, and each item tap goes to the view model's onSkuItemClick. handlePurchaseResult
 * reports the outcome to iBillingDialogListener and closes the dialog on success. Between onAttach
 * and onDestroy the fragment listens on the event bus for balance changes and on
 * RewardCountDownManager, which drives the first-recharge countdown and removes that offer when it
 * stops.
 */
package com.fendelix.chat.module.billing.coin

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.fendelix.chat.R
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.UserAccountEvent
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.databinding.CoinStoreFirstRechargeLayoutBinding
import com.fendelix.chat.databinding.FragmentBottomCoinStoreBinding
import com.fendelix.chat.databinding.ItemBottomCoinStoreBinding
import com.fendelix.chat.module.base.AbstractAdapter
import com.fendelix.chat.module.base.BaseDialogFragment
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.billing.PurchaseResult
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.billing.bi.SkuPlacement
import com.fendelix.chat.module.helper.FlagManager
import com.fendelix.chat.module.helper.RechargeStatusManager
import com.fendelix.chat.module.helper.RewardCountDownManager
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.ChatUtils


import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BottomCoinStoreFragment : BaseDialogFragment(), RewardCountDownManager.CountDownListener {

    companion object {
        const val TAG = "CoinStore"

        @JvmStatic
        fun newInstance(source: String? = null, productId: String? = null): BottomCoinStoreFragment {
            val fragment = BottomCoinStoreFragment()
            val args = Bundle()
            args.putString("source", source)
            args.putString("product_id", productId)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentBottomCoinStoreBinding
    private var coinStoreAdapter: CoinStoreAdapter? = null
    private var coinStoreViewModel: CoinStoreViewModel? = null
    /**
     * Product to buy automatically once billing is connected; it is set to null after that one
     * attempt.
     */
    private var mProductId: String? = null
    /**
     * Receives onCancel when the close button is pressed and onResult after every purchase
     * attempt; it is set to null in onDestroy.
     */
    var iBillingDialogListener: PurchaseCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered here and unregistered in onDestroy, so balance events and countdown ticks can
        // arrive before the view exists or after it is gone.
        EventBusUtil.register(this)
        RewardCountDownManager.obtain().addListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChange(event: UserAccountEvent) {
        // Reads the balance from UserStatus rather than from the event, and needs binding, which
        // is set in onCreateView.
        binding.tvCount.text = UserStatus.gemsBalance2.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setStyle()
        // Back presses and outside touches do not close the dialog, so the user leaves through
        // ivClose, which calls onCancel first.
        isCancelable = false
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_coin_store, container, false)
        binding.ivClose.setOnClickListener { v ->
            iBillingDialogListener?.onCancel()
            dismissAllowingStateLoss()
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
        iBillingDialogListener = null
        // Undoes the flag that show sets, and tells RechargeStatusManager that this dialog is
        // gone.
        FlagManager.clearFlags(1)
        RechargeStatusManager.getShared().notifyShow("CoinStoreFragment")
        RewardCountDownManager.obtain().removeListener(this)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // The dialog window exists by onStart, so gravity, a full-width and wrap-content
                // size, and the animation are applied here rather than in onCreateView.
                val lp = window.attributes
                lp.gravity = Gravity.BOTTOM
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = lp
                window.setWindowAnimations(R.style.dialog_anim2)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getString returns null when no product_id was passed, which turns auto-purchase off.
        mProductId = if (arguments != null) requireArguments().getString("product_id") else null
        binding.tvCount.text = UserStatus.gemsBalance2.toString()
        // The view model is scoped to this fragment's ViewModelStore and created through its
        // no-argument constructor.
        val provider = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
        val model = provider[CoinStoreViewModel::class.java]
        model.setUp(requireActivity(), childFragmentManager, TAG)
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // setAdapter never touches a stale binding.
        model.itemsLiveData.observe(viewLifecycleOwner, Observer { data -> setAdapter(data) })
        model.resultLiveData.observe(viewLifecycleOwner, Observer { purchaseResult -> handlePurchaseResult(purchaseResult) })
        model.fetchSkuItem(false)
        coinStoreViewModel = model
    }

    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        if (purchaseResult.success) {
            ToastUtil.showShort(activity, R.string.purchase_succeed)
            iBillingDialogListener?.onResult(true)
            RechargeStatusManager.getShared().setStatus(257)
            dismissAllowingStateLoss()
        } else {
            ToastUtil.showShort(activity, R.string.purchase_failed)
            iBillingDialogListener?.onResult(false)
        }
    }

    /**
     * The first emission creates the adapter and grid. Later emissions replace the list in place
     * and may start the pending auto-purchase, so auto-purchase never runs on the first load.
     */
    private fun setAdapter(skuItems: List<SkuItem>) {
        if (coinStoreAdapter == null) {
            coinStoreAdapter = CoinStoreAdapter(context, skuItems)
            val layoutManager = GridLayoutManager(context, 3)
            // the first-recharge offer spans the whole row
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (coinStoreAdapter != null) {
                        val model = coinStoreAdapter!!.listData.get(position)
                        if (model != null && model.skuPlacement == SkuPlacement.FIRST_RECHARGE.value) {
                            return 3
                        }
                    }
                    return 1
                }
            }
            binding.rvItems.layoutManager = layoutManager
            binding.rvItems.adapter = coinStoreAdapter
        } else {
            // The adapter holds its own mutable copy of the list, so it is cleared and refilled
            // rather than replaced.
            coinStoreAdapter!!.listData.clear()
            coinStoreAdapter!!.listData.addAll(skuItems)
            coinStoreAdapter!!.notifyDataSetChanged()
            val viewModel = coinStoreViewModel
            // The pending product is kept until a refresh arrives while the billing helper is
            // connected; a refresh before that leaves mProductId unchanged.
            if (viewModel != null
                && viewModel.billingPresent != null
                && viewModel.billingPresent!!.helper != null
                && viewModel.billingPresent!!.helper!!.isConnected) {
                if (mProductId != null && UiUtils.isActivityAlive(activity)) {
                    // If no SKU matches, skuItem is null and null is passed to onSkuItemClick.
                    val skuItem = skuItems.firstOrNull { it.productId == mProductId }
                    coinStoreViewModel?.onSkuItemClick(skuItem)
                }
                mProductId = null
            }
        }
    }

    /**
     * Rows of type 0 are first-recharge offers and rows of type 1 are normal cards.
     * data.toMutableList() gives setAdapter and onStopTime a list they can edit.
     */
    inner class CoinStoreAdapter(context: Context?, data: List<SkuItem>) : AbstractAdapter<SkuItem>(context, data.toMutableList()) {
        override fun createViewHolder(type: Int): ItemViewFactory<SkuItem> {
            val factory: ItemViewFactory<SkuItem> = if (type == 0) {
                FirstRechargeView()
            } else {
                ItemView()
            }
            return factory
        }

        override fun getItemViewType(position: Int, model: SkuItem): Int {
            return if (model.skuPlacement == SkuPlacement.FIRST_RECHARGE.value) {
                0
            } else {
                1
            }
        }
    }

    /**
     * Holder for the full-width offer row; onTime reaches it through the RecyclerView to push
     * countdown ticks into countDown.
     */
    inner class FirstRechargeView : ItemViewFactory<SkuItem> {
        private lateinit var layoutBinding: CoinStoreFirstRechargeLayoutBinding
        override fun findViews(viewContainer: View, viewType: Int) {
            layoutBinding = CoinStoreFirstRechargeLayoutBinding.bind(viewContainer)
        }

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
            return inflater.inflate(R.layout.coin_store_first_recharge_layout, parentView, false)
        }

        fun updateCountDown(remain: Long) {
            layoutBinding.countDown.setTime(remain)
        }

        override fun bindViewData(position: Int, model: SkuItem, payload: Int) {
            layoutBinding.coinsNum.text = model.counts.toString()
            layoutBinding.coinPrice.text = model.price
            // The save label appears only for a positive discount, and is removed from the layout
            // otherwise.
            if (model.discount > 0f) {
                layoutBinding.tvSave.visibility = View.VISIBLE
                layoutBinding.tvSave.text = ChatUtils.formatDiscount(model.discount)
            } else {
                layoutBinding.tvSave.visibility = View.GONE
            }
            layoutBinding.root.setOnClickListener { v -> coinStoreViewModel?.onSkuItemClick(model) }
        }
    }

    /**
     * Holder for a normal coin card, showing the discount, coin count, bonus coins, price, an icon
     * chosen by productId and an optional VIP reward.
     */
    inner class ItemView : ItemViewFactory<SkuItem> {
        private lateinit var layoutBinding: ItemBottomCoinStoreBinding
        override fun findViews(viewContainer: View, viewType: Int) {
            layoutBinding = ItemBottomCoinStoreBinding.bind(viewContainer)
        }

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
            return inflater.inflate(R.layout.item_bottom_coin_store, parentView, false)
        }

        override fun bindViewData(position: Int, model: SkuItem, payload: Int) {
            val discount = ChatUtils.formatDiscount(model.discount)
            // INVISIBLE rather than GONE keeps the badge's space, so cards with and without a
            // discount keep the same layout.
            if (TextUtils.isEmpty(discount)) {
                layoutBinding.itemDiscount.visibility = View.INVISIBLE
            } else {
                layoutBinding.itemDiscount.visibility = View.VISIBLE
                layoutBinding.itemDiscount.text = discount
            }
            layoutBinding.coinsNum.text = model.counts.toString()
            if (model.rewardCounts > 0) {
                layoutBinding.coinReward.visibility = View.VISIBLE
                // For example, rewardCounts of 50 shows "+50".
                layoutBinding.coinReward.text = String.format("+%s", model.rewardCounts)
            } else {
                layoutBinding.coinReward.visibility = View.GONE
            }
            layoutBinding.coinPrice.text = model.price
            layoutBinding.itemCoin.setImageResource(ChatUtils.getCoinIconRes(model.productId))
            if (model.rewardDays > 0) {
                layoutBinding.vipReward.visibility = View.VISIBLE
                layoutBinding.vipReward.text = ChatUtils.getVipTitle(model)
            } else {
                layoutBinding.vipReward.visibility = View.GONE
            }
            layoutBinding.root.setOnClickListener { view -> coinStoreViewModel?.onSkuItemClick(model) }
        }
    }

    /**
     * Any exception from super.show is swallowed. The status and flag are set only after the
     * dialog was shown without throwing.
     */
    fun show(fragmentManager: FragmentManager) {
        try {
            super.show(fragmentManager, TAG)
            RechargeStatusManager.getShared().setStatus(258)
            FlagManager.setFlags(1)
        } catch (e: Exception) {
        }
    }

    /**
     * Finds the first first-recharge item and updates its countdown only if its row is currently
     * bound. If the row is off screen or the list has none, the tick is dropped.
     */
    override fun onTime(remain: Int) {
        if (coinStoreAdapter == null) {
            return
        }
        val items = coinStoreAdapter!!.listData
        val item = items.firstOrNull { it.skuPlacement == SkuPlacement.FIRST_RECHARGE.value }
        if (item == null) {
            return
        }
        val viewHolder = binding.rvItems.findViewHolderForAdapterPosition(items.indexOf(item))
        if (viewHolder != null) {
            // The cast relies on the row at that index being wrapped by
            // AbstractAdapter.RWrapViewHolder around a FirstRechargeView, which holds while the
            // item's placement is FIRST_RECHARGE.
            val rWrapViewHolder = viewHolder as AbstractAdapter.RWrapViewHolder<*>
            (rWrapViewHolder.viewHolder as FirstRechargeView).updateCountDown(remain.toLong())
        }
    }

    override fun onStopTime(fromRss: Boolean) {
        if (coinStoreAdapter == null) {
            return
        }
        val items = coinStoreAdapter!!.listData
        val item = items.firstOrNull { it.skuPlacement == SkuPlacement.FIRST_RECHARGE.value }
        if (item == null) {
            return
        }
        // The index is taken before remove, so notifyItemRemoved gets the row's old position; for
        // example, an offer at index 0 removes row 0 and moves the cards up. fromRss does not
        // change this path.
        val index = items.indexOf(item)
        items.remove(item)
        coinStoreAdapter?.notifyItemRemoved(index)
    }
}
