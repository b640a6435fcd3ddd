/*
 * Turns loaded SKU groups into one flat list, and starts a purchase by product id once that list
 * arrives. The click path registers an observer on itemsLiveData, then calls fetchSkuItem; when
 * the list comes back, the observer hides the progress, detaches itself and buys each item whose
 * id matches.
 */
package com.fendelix.chat.module.billing

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.fendelix.chat.activity.AlioBaseActivity
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.util.UiUtils

class DirectPurchaseViewModel : PurchaseViewModel() {

    /**
     * Nothing happens on a null map, so the list and paying state keep their old values.
     */
    override fun onSkuItemsLoaded(skuItems: Map<Int, List<SkuItem>>?) {
        if (skuItems != null) {
            payingStateLiveData.value = false
            val list = mutableListOf<SkuItem>()
            // Map keys are dropped; item order follows the map's iteration order.
            for ((_, value) in skuItems) {
                list.addAll(value)
            }
            itemsLiveData.value = list
        }
    }

    fun onSkuItemClick(lifecycleOwner: LifecycleOwner, productId: String?, scene: String?, ) {
        (activity as AlioBaseActivity).showProgress(false)
        // The observer is registered before fetchSkuItem so it catches the list that fetch emits;
        // an already set value is also delivered once the owner is active.
        itemsLiveData.observe(lifecycleOwner, object : Observer<List<SkuItem>> {
            override fun onChanged(items: List<SkuItem>) {
                // When disconnected or the activity is gone, the observer stays registered and
                // retries on the next emission.
                if (!isConnected() || !UiUtils.isActivityAlive(activity)) {
                    if (UiUtils.isActivityAlive(activity)) {
                        (activity as AlioBaseActivity).hideProgress()
                    }
                    return
                }
                (activity as AlioBaseActivity).hideProgress()
                itemsLiveData.removeObservers(lifecycleOwner)
                // Every item with an equal productId is purchased; a null productId matches items
                // whose productId is null.
                for (skuItem in items) {
                    if (skuItem.productId == productId) {
                        onSkuItemClick(skuItem, scene)
                    }
                }
            }
        })
        fetchSkuItem(false)
    }
}
