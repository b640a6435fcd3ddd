/*
 * Builds the coin store list from the loaded SKU groups and posts it to itemsLiveData, clearing
 * the paying state. While the reward countdown runs, a first recharge item leads the list,
 * followed by the store items. A null map leaves both LiveData values unchanged.
 */
package com.fendelix.chat.module.billing.coin

import com.fendelix.chat.module.billing.PurchaseViewModel
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.billing.bi.SkuPlacement
import com.fendelix.chat.module.helper.RewardCountDownManager

class CoinStoreViewModel : PurchaseViewModel() {

    override fun onSkuItemsLoaded(skuItems: Map<Int, List<SkuItem>>?) {
        skuItems?.run {
            payingStateLiveData.value = false
            val items = this[SkuPlacement.COINS_STORE.value]
            val firstRecharge = this[SkuPlacement.FIRST_RECHARGE.value]
            val list = mutableListOf<SkuItem>()
            var offset = 0
            if (RewardCountDownManager.obtain().isCounting() && firstRecharge?.isNotEmpty() == true) {
                list.add(firstRecharge[0])
                offset = 1
            }
            // Each -1 item is inserted at the same index, so later ones land before earlier ones:
            // F, then A(-1), B and C(-1) gives F, C, A, B.
            items?.forEach {
                // items with a discount of -1 go to the front, after the first recharge item if any
                if (it.discount == -1f) list.add(offset, it)
                else list.add(it)
            }

            itemsLiveData.value = list
        }
    }
}
