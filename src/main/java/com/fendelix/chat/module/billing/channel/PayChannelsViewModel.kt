/*
 * Holds the channel selection and a progress flag for PayChannelsFragment. buildPrePaymentItems
 * asks the manager to build its items only when its list is empty. It then records the item
 * flagged selected as current and returns the manager's list.
 */
package com.fendelix.chat.module.billing.channel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fendelix.chat.module.billing.channel.base.PayChannelManager
import com.fendelix.chat.module.billing.channel.base.PrePaymentItem

class PayChannelsViewModel : ViewModel() {

    var progressEvent: MutableLiveData<Boolean> = MutableLiveData(false)
    var mCurrentPrePaymentItem: PrePaymentItem? = null
    fun buildPrePaymentItems(prePaymentManager: PayChannelManager) : MutableList<PrePaymentItem> {
        if (prePaymentManager.prePaymentItems.isEmpty()) prePaymentManager.buildPrePaymentItems()

        val items: MutableList<PrePaymentItem> = prePaymentManager.prePaymentItems
        for (item in items) {
            // If several items are flagged, the last one wins. If none are flagged, the current
            // item keeps its previous value.
            if (item.selected) mCurrentPrePaymentItem = item
        }
        return prePaymentManager.prePaymentItems
    }
}
