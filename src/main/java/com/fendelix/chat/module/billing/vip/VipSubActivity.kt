package com.fendelix.chat.module.billing.vip

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioBaseActivity
import com.fendelix.chat.callback.ItemClickListener
import com.fendelix.chat.databinding.ActivityVipSubBinding
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.module.billing.PurchaseResult
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.billing.vip.item.WrapSkuItem
import com.fendelix.chat.module.billing.vip.view.NewVipSubView
import com.fendelix.chat.module.helper.FlagManager
import com.fendelix.chat.module.helper.RechargeStatusManager
import com.fendelix.chat.module.ui.dialog.ResubReminderDialog
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.ToastUtils
import com.fendelix.chat.util.UiUtils
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 新版VIP订阅页
 */
class VipSubActivity : AlioBaseActivity(), ItemClickListener<WrapSkuItem> {

    private lateinit var binding: ActivityVipSubBinding
    private lateinit var vipSubViewModel: VipSubViewModel
    private lateinit var multiTypeAdapter: MultiTypeAdapter

    //图片 滑动页 adapter
    var vipTopBannerAdapter: VIPTopBannerAdapter? = null

    var mSelectedSkuItem: WrapSkuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vip_sub)
        RechargeStatusManager.instance.setStatus(258)
        FlagManager.setFlags(4)
        setUpViews()
    }

    override fun onDestroy() {
        UiUtils.clearInputMethodLeaksByName(this)
        // Clears the flag set in onCreate.
        FlagManager.clearFlags(4)
        RechargeStatusManager.instance.notifyShow("$TAG")
        super.onDestroy()
    }

    private fun onClickedClose() {
        finish()
        overridePendingTransition(R.anim.anim_stay, R.anim.anim_to_bottom)
    }

    /**
     * Nothing happens until a SKU is selected. isVip2 users must confirm in the reminder dialog
     * before the purchase starts.
     */
    private fun onClickedSub() {
        if (mSelectedSkuItem != null) {
            if (UserStatus.isVip2) {
                showUnbindDialog()
            } else {
                vipSubViewModel.onSkuItemClick(mSelectedSkuItem?.skuItem);
            }
        }
    }

    private fun showUnbindDialog() {
        val resubDialog =
            ResubReminderDialog(this)
        resubDialog.setListener(object : ResubReminderDialog.ResubListener {
            override fun onCancel(v: View) {
                resubDialog.dismiss()
            }

            override fun onConfirm(v: View) {
                resubDialog.dismiss()
                vipSubViewModel.onSkuItemClick(mSelectedSkuItem?.skuItem);
            }
        })
        resubDialog.show()
    }

    /**
     * A null or empty list keeps the previous items and leaves the progress bar showing.
     */
    private fun updateSkuList(skuList: List<WrapSkuItem>?){
        if (skuList.isNullOrEmpty()) {
            return
        }
        if (skuList != null) {
            for (skuItem in skuList){
                // Matching by productId points the selection at the instance from the new list.
                // That item's isSelected is then set from its own isBestValue, because
                // mSelectedSkuItem is already that item.
                if(TextUtils.equals(mSelectedSkuItem?.skuItem?.productId, skuItem.skuItem.productId)){
                    mSelectedSkuItem = skuItem
                    skuItem.isSelected = mSelectedSkuItem?.isBestValue ?: false
                    //刷新下选中与取消选中状态 方便外部逻辑取默认选中项
                }
            }
            // With no earlier selection, the last item flagged isSelected becomes the selection.
            if(mSelectedSkuItem == null) {
                for (skuItem in skuList) {
                    if (skuItem.isSelected) {
                        mSelectedSkuItem = skuItem;
                    }
                }
            }
        }
        // Runs before the list refresh so the notify text follows the current selection.
        checkFreeTrial()
        multiTypeAdapter.setItems(skuList)
        multiTypeAdapter.notifyDataSetChanged()
        binding.progressBar.changeVisibility(View.GONE)
    }

    private fun checkFreeTrial() {
        val skuItem: SkuItem? = mSelectedSkuItem?.skuItem
        if (skuItem != null && vipSubViewModel.isFreeTrialItem(skuItem)) {
            binding.parent.postDelayed(
                { binding.ivNotify.setVisibility(View.VISIBLE) }, 200
            )

            skuItem.let {
                val originPrice = ChatUtils.microsToUnits(it.priceMicros)
                val days = skuItem.days
                // Price per week, using integer weeks. For example, 30 days gives 4 weeks, and a
                // 3-month item gives 12 weeks, so the text shows the price divided by 12.
                var weeks = if (days > 0) {
                    days / 7
                } else {
                    skuItem.months * 4 //每月按4周算
                }
                binding.ivNotify.text = ResUtils.getString(
                    R.string.free_trial_notify,
                    ChatUtils.formatAmount(it.currency, originPrice / weeks)
                )
            }
        } else {
            binding.ivNotify.setVisibility(View.GONE)
        }
    }

    /**
     * 购买结果处理
     */
    private fun handlePurchaseResult(result: PurchaseResult) {
        if (result.success) {
            val dialog = VipSubscribedDialog()
            // The page closes only after the success dialog is dismissed, using the same exit
            // animation as the close button.
            dialog.setOnDismissListener { di: DialogInterface? ->
                RechargeStatusManager.instance.setStatus(257)
                finish()
                overridePendingTransition(R.anim.anim_stay, R.anim.anim_to_bottom)
            }
            dialog.show(supportFragmentManager, "VipSubscribedDialog")
        } else {
            ToastUtils.makeText(this, R.string.purchase_failed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setUpViews() {
        val vm =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                VipSubViewModel::class.java
            )
        vm.setUp(this, supportFragmentManager, TAG)
        vm.resultLiveData.observe(this, object : Observer<PurchaseResult> {
            override fun onChanged(t: PurchaseResult) {
                handlePurchaseResult(t)
            }
        })
        vm.skuData.observe(this, object : Observer<List<WrapSkuItem>> {
            override fun onChanged(t: List<WrapSkuItem>?) {
                updateSkuList(t)
            }
        })

        // LiveData delivers only once the activity is started. So vipSubViewModel and
        // multiTypeAdapter are both assigned before updateSkuList or checkFreeTrial can run.
        vm.fetchSkuItem(false)
        vipSubViewModel = vm

        binding.ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onClickedClose()
            }
        })

        binding.realSub.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onClickedSub()
            }
        })

        // Created after vipSubViewModel is assigned, because NewVipSubView receives it.
        multiTypeAdapter = MultiTypeAdapter()
        multiTypeAdapter.register(WrapSkuItem::class.java, NewVipSubView(this, vipSubViewModel))
        binding.subItem.adapter = multiTypeAdapter

        // Hidden only when a non-empty SKU list arrives.
        binding.progressBar.changeVisibility(View.VISIBLE)

        //设置banner
        setUpBannerView()

    }

    private fun setUpBannerView() {
        // The ViewModel survives configuration changes, so the list is built only once.
        if(vipSubViewModel.pageTitles.isEmpty()) {
            vipSubViewModel.buildPrivilegeDesList()
        }
        //初始化展示图 key
        val keyExtra = intent.extras?.getString("source")
        // indexOf returns -1 for a missing or unknown source. Both that and 0 map to page 0. For
        // example, a source matching the third title starts on page 2.
        val selectedIndex = vipSubViewModel.pageTitles.indexOf(keyExtra)
        val startIndex: Int = if (selectedIndex >= vipSubViewModel.pageTitles.size
            || selectedIndex <= 0
        ) 0 else selectedIndex

        //小圆点指示器
        val textViews = ArrayList<TextView>()
        binding.ciIndicator.removeAllViews()
        for (i in vipSubViewModel.privilegeDesList.indices) {
            val circle_textView = TextView(this)
            circle_textView.setBackgroundResource(R.drawable.shape_circle_indicator_small_bg)
            // Only the first dot starts highlighted. The page listener is registered before
            // setCurrentItem, so a non-zero start still moves the highlight.
            if (i == 0) {
                circle_textView.setBackgroundResource(R.drawable.shape_circle_indicator_small_bg_current)
            }
            var layoutParams =
                LinearLayout.LayoutParams(
                    ResUtils.dpToPx(6f),
                    ResUtils.dpToPx(6f)
                )
            layoutParams.setMargins(
                ResUtils.dpToPx(3f),
                0,
                ResUtils.dpToPx(3f),
                0
            )
            circle_textView.setLayoutParams(layoutParams)
            binding.ciIndicator.addView(circle_textView)
            textViews.add(circle_textView)
        }

        //banner轮寻功能
        vipTopBannerAdapter = VIPTopBannerAdapter(this, vipSubViewModel.privilegeDesList)
        binding.viewPager.adapter = vipTopBannerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                for (index in textViews.indices) {
                    if (position % textViews.size == index) {
                        textViews[index].setBackgroundResource(R.drawable.shape_circle_indicator_small_bg_current)
                    } else {
                        textViews[index].setBackgroundResource(R.drawable.shape_circle_indicator_small_bg)
                    }
                }
            }
        })
        // Keeps the start page within the pages the adapter actually has.
        var defaultIndex = if(startIndex >= vipSubViewModel.privilegeDesList.size)  0 else startIndex;
        binding.viewPager.setCurrentItem(defaultIndex)
    }

    override fun onItemClick(wrapSkuItem: WrapSkuItem) {
        // Clicking the item that is already selected does nothing.
        if (mSelectedSkuItem != wrapSkuItem) {
            var originalList = multiTypeAdapter.items as List<WrapSkuItem?>
            val newPosition = originalList.indexOf(wrapSkuItem)
            // last previously selected position, 0 if none was selected
            var oldPosition = 0
            for (index in originalList.indices) {
                val item = originalList[index]!!
                if (item.isSelected) {
                    oldPosition = index
                }
                // Every flag is cleared before the clicked item is set, so exactly one item stays
                // selected.
                item.isSelected = false
            }
            wrapSkuItem.isSelected = true
            mSelectedSkuItem = wrapSkuItem
            checkFreeTrial()
            // Both the new row and the previously selected row are redrawn.
            multiTypeAdapter.notifyItemChanged(newPosition)
            multiTypeAdapter.notifyItemChanged(oldPosition)
        }
    }

    companion object {
        const val TAG = "NewVipSubActivity"

        @JvmStatic
        fun launch(context: Context, source: String?) {
            val intent = Intent(context, VipSubActivity::class.java)
            intent.putExtra("source", source)
            context.startActivity(intent)
            // The enter animation applies only when launched from an Activity context.
            if (context is Activity) {
                (context as Activity).overridePendingTransition(
                    R.anim.anim_from_bottom,
                    R.anim.anim_stay
                )
            }
        }
    }
}
