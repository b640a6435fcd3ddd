/*
 * Turns loaded subscription SKUs into display items published through skuData, and lazily builds a
 * fixed list of privilege entries with matching page keys. onSkuItemsLoaded, an override of
 * PurchaseViewModel, takes the subscribe placement. For lifetime VIP2 users it lists only active
 * items. For other users it finds the longest purchased term and marks longer items as best value.
 * isFreeTrialItem combines item flags with current purchases from billingPresent and the restored
 * purchase history.
 */
package com.fendelix.chat.module.billing.vip

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.module.billing.PurchaseViewModel
import com.fendelix.chat.module.billing.bi.BillingRestore
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.billing.bi.SkuPlacement
import com.fendelix.chat.module.billing.vip.sku.VipSkuItem

class VipSubViewModel : PurchaseViewModel() {
    /**
     * Observers receive a fresh list on each load that has subscribe items; an empty or missing
     * placement leaves the previous value untouched.
     */
    var skuData: MutableLiveData<List<VipSkuItem>> = MutableLiveData()
    var pageTitles: MutableList<String> = mutableListOf()
    var privilegeList: MutableList<VipPrivilegeDes> = mutableListOf()

    /**
     * Fills both lists on first access only, so reading it repeatedly does not duplicate entries.
     */
    val privilegeDesList: List<VipPrivilegeDes>
        get() {
            if (privilegeList.isEmpty()) buildPrivilegeDesList()
            return privilegeList
        }

    /**
     * Appends seven page keys and seven entries in the same order without clearing, so calling it
     * directly a second time doubles both lists.
     */
    fun buildPrivilegeDesList() {
        pageTitles.add("home_page_vip_dialog")
        pageTitles.add("nearby")
        pageTitles.add("free_message_dialog")
        pageTitles.add("private_video")
        pageTitles.add("unique_logo")
        pageTitles.add("view_more_video")
        pageTitles.add("unlock_language")

        privilegeList.add(VipPrivilegeDes(2131820929, 2131100167, 2131820930, 2131232163))
        privilegeList.add(VipPrivilegeDes(2131821329, 2131100171, 2131821330, 2131231909))
        privilegeList.add(VipPrivilegeDes(2131820892, 2131100168, 2131820893, 2131232162))
        privilegeList.add(VipPrivilegeDes(2131821093, 2131100170, 2131821092, 2131231936))
        privilegeList.add(VipPrivilegeDes(2131821088, 2131100172, 2131821089, 2131232161))
        privilegeList.add(VipPrivilegeDes(2131821352, 2131100172, 2131821351, 2131232169))
        privilegeList.add(VipPrivilegeDes(2131821178, 2131100172, 2131820787, 2131231136))
    }

    fun isFreeTrialItem(item: SkuItem?): Boolean {
        if (billingPresent == null || item == null) return false

        val isProbation = item.isProbation
        val freeTrialPeriod = item.freeTrialPeriod
        val purchaseHistory = BillingRestore.instance.purchaseHistory

        // A null purchase history yields false, while an empty one counts as no prior purchase of
        // this product.
        return (isProbation && !TextUtils.isEmpty(freeTrialPeriod)
                && billingPresent!!.purchases[item.productId] == null
                && purchaseHistory != null && (purchaseHistory.isEmpty() ||
                        purchaseHistory[item.productId] == null))
    }

    override fun onSkuItemsLoaded(map: Map<Int, List<SkuItem>>?) {
        val subItems = map?.get(SkuPlacement.SUBSCRIBE.value)
        if (subItems.isNullOrEmpty()) return

        if (UserStatus.isLifetimeVip2) {
            val skuItems: MutableList<VipSkuItem> = mutableListOf()
            for (sub in subItems) {
                if (sub.isActive) skuItems.add(VipSkuItem(sub, false))
            }
            skuData.value = skuItems
        } else {
            // Longest purchased term; the item is kept only when its purchase passes the check
            var maxMonths = -1
            var maxMonthsItem: SkuItem? = null
            for (sub in subItems.toList()) {
                val purchase = sub.purchase
                // maxMonths advances even when isAutoRenewing fails, so a longer failing purchase clears a
                // shorter passing one.
                if (purchase != null && sub.months > maxMonths) {
                    if (purchase.isAutoRenewing) maxMonthsItem = sub
                    maxMonths = sub.months
                }
            }

            val skuItems: MutableList<VipSkuItem> = mutableListOf()
            for (sub: SkuItem in subItems) {
                if (sub.isActive || sub === maxMonthsItem) {
                    // Drops other items with the same term as the kept purchased item, leaving one
                    // entry for that length.
                    if (maxMonthsItem == null || maxMonthsItem === sub || sub.months != maxMonthsItem.months) {
                        // Best value means longer than any purchased term: with a 1-month purchase
                        // and items of 1, 3 and 12 months, only 3 and 12 qualify; with no
                        // purchase, maxMonths stays -1 and every item with zero or more months
                        // qualifies.
                        val vipSkuItem = VipSkuItem(sub, sub.months > maxMonths)
                        vipSkuItem.selected = sub.isSelected && vipSkuItem.bestValue
                        skuItems.add(vipSkuItem)
                    }
                }
            }
            skuData.value = skuItems
        }
    }
}
