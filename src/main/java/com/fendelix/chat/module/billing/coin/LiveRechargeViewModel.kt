/*
 * Builds a list of at most three SKUs. While the reward countdown runs and a first recharge item
 * exists, that item leads and two coin store items follow; otherwise the list is the first three
 * coin store items.
 */
package com.fendelix.chat.module.billing.coin

import com.fendelix.chat.module.billing.PurchaseViewModel
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.billing.bi.SkuPlacement
import com.fendelix.chat.module.helper.RewardCountDownManager

class LiveRechargeViewModel : PurchaseViewModel() {

    override fun onSkuItemsLoaded(skuItems: Map<Int, List<SkuItem>>?) {
        skuItems?.run {
            val suggestItems = this[SkuPlacement.COINS_STORE.value]
            val firstRecharge = this[SkuPlacement.FIRST_RECHARGE.value]
            val list = mutableListOf<SkuItem>()
            if (RewardCountDownManager.obtain().isCounting() && firstRecharge?.isNotEmpty() == true) {
                list.add(firstRecharge[0])
            }
            if (suggestItems != null && suggestItems.isNotEmpty()) {
                // Nothing is posted when the coin store group is null or empty, even if the first
                // recharge item was added.
                list.addAll(suggestItems.take(if (list.isEmpty()) 3 else 2))
                itemsLiveData.value = list
            }
        }
    }
}
