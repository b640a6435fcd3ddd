/*
 * Posts a one-item list holding the first item of the first recharge group. A null map, or a
 * missing or empty group, leaves itemsLiveData unchanged, so the page keeps its previous item.
 */
package com.fendelix.chat.module.billing.coin

import com.fendelix.chat.module.billing.PurchaseViewModel
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.billing.bi.SkuPlacement

class FirstRechargeViewModel : PurchaseViewModel() {

    override fun onSkuItemsLoaded(skuItems: Map<Int, List<SkuItem>>?) {
        skuItems?.run {
            val items = this[SkuPlacement.FIRST_RECHARGE.value]
            if (items?.isNotEmpty() == true) {
                val list = mutableListOf<SkuItem>()
                list.add(items[0])
                itemsLiveData.value = list
            }
        }
    }
}
