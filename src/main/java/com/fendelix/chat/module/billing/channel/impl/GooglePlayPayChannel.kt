/*
 * Presents Google Play as a payment option. It only builds a display item from the channel icon,
 * the fixed key "googleplay" and the SKU's own price. Payment, extras, currency and SKU grouping
 * do nothing here.
 */
package com.fendelix.chat.module.billing.channel.impl

import android.os.Bundle
import com.fendelix.chat.data.model.billing.pre.PayChannel
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.billing.channel.base.BillingChannel
import com.fendelix.chat.module.billing.channel.base.PrePaymentItem
import com.fendelix.chat.module.billing.channel.base.ProgressCallback

class GooglePlayPayChannel(//渠道实体,用来获取Icon
    private val payChannel: PayChannel
) :
    BillingChannel {
    /**
     * Always returns an item, whatever the SKU.
     */
    override fun createPrePaymentItem(skuItem: SkuItem): PrePaymentItem? {
        return PrePaymentItem(
            payChannel.icon,
            "googleplay",
            skuItem.price
        )
    }

    override fun destroy() {

    }

    override fun setExtras(extras: Bundle?) {
        //不执行任何操作
    }

    override fun setCurrency(currency: String?) {
    }

    override fun getSkuGroups(): Map<Int, List<SkuItem>>? {
        return null
    }

    override fun pay(skuItem: SkuItem, callback: ProgressCallback?) {
    }


}
