/*
 * Shows the coin store as a full-screen dialog with a two-column grid of SKUs, where a
 * first-recharge offer spans both columns and shows a live countdown. onViewCreated builds a
 * CoinStoreViewModel, observes its item list and purchase results, and asks it to fetch SKUs.
 * setAdapter creates or refills the adapter, item clicks go back to the view model, and results
 * reach handlePurchaseResult, which reports to iBillingDialogListener. The fragment listens to
 * EventBus and RewardCountDownManager from onAttach to onDestroy. show sets FlagManager and
 * RechargeStatusManager state, and onDestroy clears it.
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
import com.fendelix.chat.databinding.CoinStoreItemLayoutBinding
import com.fendelix.chat.databinding.FragmentCoinStoreBinding
import com.fendelix.chat.module.base.AbstractAdapter
import com.fendelix.chat.module.base.BaseDialogFragment
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.billing.PurchaseResult
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.billing.bi.SkuPlacement
import com.fendelix.chat.module.helper.FlagManager
import com.fendelix.chat.module.helper.RechargeStatusManager
import com.fendelix.chat.module.helper.RewardCountDownManager
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.UiUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CoinStoreFragment : BaseDialogFragment(), RewardCountDownManager.CountDownListener {

    /**
     * Product to buy automatically, read from the arguments. setAdapter clears it on the first
     * refreshed list that arrives while billing is connected, whether or not a matching SKU was
     * found.
     */
    private var mProductId: String? = null
    /**
     * Assigned in onCreateView and read by the balance event handler and the countdown callbacks.
     */
    private lateinit var binding: FragmentCoinStoreBinding

    /**
     * Told about a cancel from the close button and about each purchase result. Nulled in
     * onDestroy so the caller is not held after teardown.
     */
    var iBillingDialogListener: PurchaseCallback? = null

    /**
     * Created on the first item list. Later lists refill this same instance in place.
     */
    private var coinStoreAdapter: CoinStoreAdapter? = null
    private var coinStoreViewModel: CoinStoreViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both registrations are undone in onDestroy.
        EventBusUtil.register(this)
        RewardCountDownManager.obtain().addListener(this)
    }

    /**
     * Delivered on the main thread, so the balance text can be set directly from
     * UserStatus.gemsBalance2 on any account event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChange(event: UserAccountEvent) {
        binding.coinsNum.text = UserStatus.gemsBalance2.toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setStyle()
        // Back press and outside taps do not dismiss. Only the close button or a successful
        // purchase closes the store.
        isCancelable = false

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coin_store, container, false)
        UiUtils.setHeightToStatusBar(binding.viewTop)
        binding.ivClose.setOnClickListener {
            iBillingDialogListener?.onCancel()
            // Allowing state loss avoids an IllegalStateException if the close tap comes after the
            // host saved its state.
            dismissAllowingStateLoss()
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
        iBillingDialogListener = null
        // Undoes the flag set in show, then tells RechargeStatusManager that this store was
        // closed.
        FlagManager.clearFlags(1)
        RechargeStatusManager.getShared().notifyShow("CoinStoreFragment")
        RewardCountDownManager.obtain().removeListener(this)
    }

    /**
     * The dialog window exists by onStart, so its attributes can be replaced here: bottom gravity,
     * full width and height, and the Style_Dialog_RtoL animation.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                val layoutParams = window.attributes
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams
                window.setWindowAnimations(R.style.Style_Dialog_RtoL)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mProductId = arguments?.getString("product_id")
        binding.coinsNum.text = UserStatus.gemsBalance2.toString()
        // The view model is scoped to this fragment. NewInstanceFactory needs CoinStoreViewModel
        // to have a no-argument constructor.
        val viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[CoinStoreViewModel::class.java]

        viewModel.setUp(requireActivity(), childFragmentManager, TAG)
        // Observers are tied to the view lifecycle, so emissions after the view is destroyed are
        // not delivered.
        viewModel.itemsLiveData.observe(viewLifecycleOwner, Observer { setAdapter(it) })
        viewModel.resultLiveData
            .observe(viewLifecycleOwner, Observer { handlePurchaseResult(it) })
        // The first emitted list goes to setAdapter, which creates the adapter and grid.
        viewModel.fetchSkuItem(false)
        coinStoreViewModel = viewModel
    }

    /**
     * When the countdown stops, the first-recharge item is removed from the list. Its index is
     * taken before removal so notifyItemRemoved gets the former position. If no such item exists,
     * nothing changes.
     */
    override fun onStopTime(isStop: Boolean) {
        val listData = coinStoreAdapter?.listData ?: return
        val firstRechargeItem = listData.find {
            it?.skuPlacement == SkuPlacement.FIRST_RECHARGE.value
        }
        val position = listData.indexOf(firstRechargeItem)
        if (firstRechargeItem != null) {
            listData.remove(firstRechargeItem)
            coinStoreAdapter?.notifyItemRemoved(position)
        }
    }

    /**
     * Each tick updates only a first-recharge holder that is currently laid out. If the row is off
     * screen the tick is dropped, and the next tick after it rebinds updates it.
     */
    override fun onTime(time: Int) {
        val listData = coinStoreAdapter?.listData ?: return
        val firstRechargeItem = listData.find {
            it?.skuPlacement == SkuPlacement.FIRST_RECHARGE.value
        } ?: return
        val position = listData.indexOf(firstRechargeItem)
        val viewHolder = binding.recycleView.findViewHolderForAdapterPosition(position) ?: return
        // The cast holds because getItemViewType gives first-recharge items type 0, which
        // createViewHolder maps to FirstRechargeView.
        val firstRechargeView = (viewHolder as AbstractAdapter.RWrapViewHolder<*>).viewHolder as FirstRechargeView
        firstRechargeView.setCountDownTime(time.toLong())

    }

    /**
     * The first call builds the grid and adapter. Later calls replace the adapter's list and may
     * start the pending purchase, so the auto-purchase never runs on the first list.
     */
    private fun setAdapter(items: List<SkuItem>) {
        val adapter = coinStoreAdapter
        if (adapter == null) {
            this.coinStoreAdapter = CoinStoreAdapter(context, items)
            val gridLayoutManager = GridLayoutManager(context, 2)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // For a list such as [first recharge, a, b, c], the spans are 2, 1, 1, 1. The
                // offer takes row one alone, a and b share row two, and c sits on row three.
                override fun getSpanSize(position: Int): Int {
                    val adapter = coinStoreAdapter ?: return 1
                    val listData = adapter.listData ?: return 1
                    listData[position]?.let {
                        if (it.skuPlacement == SkuPlacement.FIRST_RECHARGE.value) {
                            return 2
                        }
                    }
                    return 1
                }
            }
            binding.recycleView.layoutManager = gridLayoutManager
            // Spacing for a 2-column grid, with 12 dp for each gap value.
            binding.recycleView.addItemDecoration(
                CoinStoreItemDecoration(
                    2,
                    ResUtils.dpToPx(12.0f), ResUtils.dpToPx(12.0f)
                )
            )
            binding.recycleView.adapter = coinStoreAdapter
        } else {
            // The list is refilled in place because onStopTime and onTime search and edit
            // adapter.listData directly.
            adapter?.listData?.clear()
            adapter?.listData?.addAll(items)
            adapter?.notifyDataSetChanged()

            // Start the purchase of the product passed in the arguments once billing is connected
            coinStoreViewModel?.billingPresent?.helper?.run {
                // While billing is not connected, mProductId is kept for a later list. The lookup
                // can yield null when no SKU matches, and that null is passed to onSkuItemClick as
                // is.
                if (isConnected) {
                    mProductId?.let {
                        // The purchase is skipped when the activity is no longer alive, but
                        // mProductId is still cleared below.
                        if (UiUtils.isActivityAlive(activity)) {
                            coinStoreViewModel?.let { viewModel ->
                                val item = adapter.listData.find { skuItem ->
                                    skuItem.productId == it
                                }
                                viewModel.onSkuItemClick(item)
                            }
                        }
                    }
                    mProductId = null
                }
            }
        }
    }

    /**
     * On success the store reports true, sets status 257 and closes. On failure it reports false
     * and stays open so the user can pick again.
     */
    private fun handlePurchaseResult(result: PurchaseResult) {
        if (result.success) {
            ToastUtil.showShort(activity, R.string.text_vip_subscribe_success)
            iBillingDialogListener?.onResult(true)
            RechargeStatusManager.getShared().setStatus(257)
            dismissAllowingStateLoss()
        } else {
            ToastUtil.showShort(activity, R.string.text_vip_subscribe_failed)
            iBillingDialogListener?.onResult(false)
        }
    }

    fun show(fragmentManager: FragmentManager) {
        try {
            super.show(fragmentManager, TAG)
            // Status and flag are set only if super.show returns without throwing.
            RechargeStatusManager.getShared().setStatus(258)
            FlagManager.setFlags(1)
        } catch (exception: Exception) {
        }
    }

    /**
     * Regular one-span SKU card. findViews binds the layout before bindViewData uses it.
     */
    internal inner class ItemView : ItemViewFactory<SkuItem> {
        private lateinit var coinStoreItemLayoutBinding: CoinStoreItemLayoutBinding

        override fun findViews(viewContainer: View, viewType: Int) {
            coinStoreItemLayoutBinding = CoinStoreItemLayoutBinding.bind(viewContainer)
        }

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
            return inflater.inflate(R.layout.coin_store_item_layout, parentView, false)
        }

        override fun bindViewData(position: Int, model: SkuItem, itemCount: Int) {
            val formatStr = ChatUtils.formatDiscount(model.discount)
            // The discount label turns INVISIBLE rather than GONE when the formatted text is
            // empty, so the card keeps its layout space.
            if (TextUtils.isEmpty(formatStr)) {
                coinStoreItemLayoutBinding.itemDiscount.visibility = View.INVISIBLE
            } else {
                coinStoreItemLayoutBinding.itemDiscount.visibility = View.VISIBLE
                coinStoreItemLayoutBinding.itemDiscount.text = formatStr
            }

            coinStoreItemLayoutBinding.coinsNum.text = model.counts.toString()
            if (model.rewardCounts > 0) {
                coinStoreItemLayoutBinding.coinReward.visibility = View.VISIBLE
                // rewardCounts of 50 displays as "+50". Zero or negative hides the label with
                // GONE.
                coinStoreItemLayoutBinding.coinReward.text = String.format("+%s", model.rewardCounts)
            } else {
                coinStoreItemLayoutBinding.coinReward.visibility = View.GONE
            }

            coinStoreItemLayoutBinding.coinPrice.text = model.price
            coinStoreItemLayoutBinding.itemCoin.setImageResource(ChatUtils.getCoinIconRes(model.productId))

            // The VIP reward label is shown only for positive rewardDays and otherwise keeps its
            // space as INVISIBLE.
            if (model.rewardDays > 0) {
                coinStoreItemLayoutBinding.vipReward.visibility = View.VISIBLE
                coinStoreItemLayoutBinding.vipReward.text = ChatUtils.getVipTitle(model)
            } else {
                coinStoreItemLayoutBinding.vipReward.visibility = View.INVISIBLE
            }

            coinStoreItemLayoutBinding.root.setOnClickListener {
                coinStoreViewModel?.onSkuItemClick(model)
            }
        }
    }


    /**
     * Copies the given list into a mutable one so setAdapter and onStopTime can change it. Type 0
     * marks first-recharge items and type 1 all others.
     */
    inner class CoinStoreAdapter(context: Context?, data: List<SkuItem>) :
        AbstractAdapter<SkuItem>(
            context,
            data.toMutableList()
        ) {
        override fun getItemViewType(position: Int, model: SkuItem): Int {
            return if (model.skuPlacement == SkuPlacement.FIRST_RECHARGE.value
            ) 0 else 1
        }

        override fun createViewHolder(viewType: Int): ItemViewFactory<SkuItem> {
            return if (viewType != 0) ItemView() else FirstRechargeView()
        }
    }

    /**
     * Full-width first-recharge card. Binding does not set the countdown; setCountDownTime is
     * called from onTime on each tick.
     */
    internal inner class FirstRechargeView : ItemViewFactory<SkuItem> {
        private lateinit var layoutBinding: CoinStoreFirstRechargeLayoutBinding

        override fun findViews(viewContainer: View, viewType: Int) {
            layoutBinding = CoinStoreFirstRechargeLayoutBinding.bind(viewContainer)
        }

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
            return inflater.inflate(
                R.layout.coin_store_first_recharge_layout,
                parentView,
                false
            )
        }

        fun setCountDownTime(time: Long) {
            layoutBinding.countDown.setTime(time)
        }

        override fun bindViewData(position: Int, model: SkuItem, itemCount: Int) {
            layoutBinding.coinsNum.text = model.counts.toString()
            layoutBinding.coinPrice.text = model.price
            // Unlike ItemView, this card shows the save label only for a positive discount and
            // otherwise removes it with GONE.
            if (model.discount > 0) {
                layoutBinding.tvSave.visibility = View.VISIBLE
                layoutBinding.tvSave.text = ChatUtils.formatDiscount(model.discount)
            } else {
                layoutBinding.tvSave.visibility = View.GONE
            }
            layoutBinding.root.setOnClickListener {
                coinStoreViewModel?.onSkuItemClick(model)
            }
        }
    }

    companion object {
        /**
         * Used as the show tag and passed to the view model's setUp.
         */
        const val TAG: String = "CoinStore"

        @JvmStatic
        fun newInstance(source: String? = null, productId: String? = null): CoinStoreFragment {
            val coinStoreFragment = CoinStoreFragment()
            val arguments = Bundle()
            arguments.putString("source", source)
            arguments.putString("product_id", productId)
            coinStoreFragment.arguments = arguments
            return coinStoreFragment
        }
    }
}
