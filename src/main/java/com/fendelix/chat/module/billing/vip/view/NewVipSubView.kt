/*
 * Binds each VipSkuItem into one subscription-plan row of a multitype RecyclerView list. It fills
 * the discount, duration, price, trial and reward-coin views and styles the row by the item's
 * selected flag. onCreateViewHolder inflates the row, and the holder creates its binding once.
 * onBindViewHolder then sets visibility and colours again on every bind. A tap on the row goes
 * through onSkuClicked to the ItemClickListener passed in at construction. The view model is used
 * only to decide whether a best-value plan is shown as a free trial.
 */
package com.fendelix.chat.module.billing.vip.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendelix.chat.R
import com.fendelix.chat.callback.ItemClickListener
import com.fendelix.chat.databinding.VipSubItemLayoutBinding
import com.fendelix.chat.module.billing.vip.VipSubViewModel
import com.fendelix.chat.module.billing.vip.sku.VipSkuItem
import com.fendelix.chat.util.ResUtils
import me.drakeet.multitype.ItemViewBinder

class NewVipSubView(
    private var clickItem: ItemClickListener<VipSkuItem>,
    private var vipSubViewModel: VipSubViewModel
) : ItemViewBinder<VipSkuItem, NewVipSubView.NewVipSubViewHolder>() {
    /**
     * The row is inflated without attaching it to the parent, because RecyclerView attaches rows
     * itself.
     */
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): NewVipSubViewHolder {
        return NewVipSubViewHolder(layoutInflater.inflate(R.layout.vip_sub_item_layout, parent, false))
    }

    //상품 선택
    fun onSkuClicked(wrapSkuItem: VipSkuItem, view: View) {
        // Only the tapped item is forwarded. This binder never changes item.selected itself, so
        // the row is restyled only when the list is bound again.
        clickItem.onItemClick(wrapSkuItem)
    }

    override fun onBindViewHolder(holder: NewVipSubViewHolder, item: VipSkuItem) {

        // The discount badge gets text only when discountText is non-empty. Its visibility is set
        // again by the trial check and finally by the selection check below, and the last setting
        // wins.
        if (!TextUtils.isEmpty(item.discountText)) {
            holder.viewbinding.nDiscount.text = item.discountText
            holder.viewbinding.nDiscount.visibility = View.VISIBLE
        } else {
            holder.viewbinding.nDiscount.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(item.durationText)) {
            holder.viewbinding.nMonths.text = item.durationText
        }
        // The total price label is written only together with the weekly price.
        if (!TextUtils.isEmpty(item.pricePerWeek)) {
            holder.viewbinding.newPrice.text = item.pricePerWeek
            holder.viewbinding.totalPrice.text = item.priceLabel
        }
        // The trial layout needs both the best-value flag and a free-trial SKU. For example, a
        // best-value plan without a trial takes the else branch and shows its months. In the else
        // branch INVISIBLE keeps the trial area's space, so rows line up.
        if (item.bestValue && vipSubViewModel.isFreeTrialItem(item.skuItem)) {
            // probationDays is formatted into the probation_days string resource.
            holder.viewbinding.vipTrialDays.text = ResUtils.getString(R.string.probation_days, item.skuItem.probationDays)
            holder.viewbinding.vipTrialLl.visibility = View.VISIBLE
            holder.viewbinding.nMonths.visibility = View.GONE
            holder.viewbinding.nDiscount.visibility = View.GONE
        } else {
            holder.viewbinding.vipTrialLl.visibility = View.INVISIBLE
            holder.viewbinding.nMonths.visibility = View.VISIBLE
            holder.viewbinding.nDiscount.visibility = View.VISIBLE
        }

        // Selected rows use white text on every label. Unselected rows use a separate accent
        // colour per label, except the two trial labels, which stay white in both cases.
        if (item.selected) {
            holder.viewbinding.parent.setBackgroundResource(R.drawable.vip_sunscribe_bg_non_selected)
            holder.viewbinding.nMonths.setTextColor(ResUtils.getColor(R.color.white))
            holder.viewbinding.totalPrice.setTextColor(ResUtils.getColor(R.color.white))
            holder.viewbinding.nDiscount.setTextColor(ResUtils.getColor(R.color.white))
            holder.viewbinding.newPrice.setTextColor(ResUtils.getColor(R.color.white))
            holder.viewbinding.tvFree.setTextColor(ResUtils.getColor(R.color.white))
            holder.viewbinding.vipTrialDays.setTextColor(ResUtils.getColor(R.color.white))
            holder.viewbinding.coinsReward.setTextColor(ResUtils.getColor(R.color.white))
        } else {
            holder.viewbinding.parent.setBackgroundResource(R.drawable.vip_sunscribe_bg_selected)
            holder.viewbinding.nMonths.setTextColor(ResUtils.getColor(R.color.color_2133E6))
            holder.viewbinding.totalPrice.setTextColor(ResUtils.getColor(R.color.color_2133E6))
            holder.viewbinding.nDiscount.setTextColor(ResUtils.getColor(R.color.color_CB31E6))
            holder.viewbinding.newPrice.setTextColor(ResUtils.getColor(R.color.color_29B3FF))
            holder.viewbinding.tvFree.setTextColor(ResUtils.getColor(R.color.white))
            holder.viewbinding.vipTrialDays.setTextColor(ResUtils.getColor(R.color.white))
            holder.viewbinding.coinsReward.setTextColor(ResUtils.getColor(R.color.color_FF007A))
        }

        // Reward coins show as "+N"; for example, rewardCounts 50 gives "+50". Zero or a negative
        // count hides the label with INVISIBLE, keeping its layout space.
        if (item.skuItem.rewardCounts > 0) {
            holder.viewbinding.coinsReward.visibility = View.VISIBLE
            holder.viewbinding.coinsReward.text = String.format("+%s", item.skuItem.rewardCounts)
        } else {
            holder.viewbinding.coinsReward.visibility = View.INVISIBLE
        }
        // This final check decides the badge: it shows only on the selected row, whatever the
        // discount text and trial checks above set.
        holder.viewbinding.nDiscount.visibility = if (item.selected) View.VISIBLE else View.GONE

        // The listener is replaced on every bind, so the click captures the item bound now rather
        // than an item from a recycled row.
        holder.viewbinding.parent.setOnClickListener { view ->
            onSkuClicked(
                item,
                view
            )
        }
    }

    /**
     * The binding is created once per holder, so each bind reuses the generated view references.
     */
    class NewVipSubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var viewbinding: VipSubItemLayoutBinding

        init {
            viewbinding = VipSubItemLayoutBinding.bind(itemView)
        }
    }
}
