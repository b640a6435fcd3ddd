/*
 * Defines what every payment channel offers: set currency and extras, build a pre-payment entry
 * for a SKU, pay, list SKU groups, and release.
 */
package com.fendelix.chat.module.billing.channel.base

import android.os.Bundle
import com.fendelix.chat.module.billing.bi.SkuItem

interface BillingChannel {
    fun setCurrency(currency: String?)

    fun setExtras(extras: Bundle?)

    fun createPrePaymentItem(sku: SkuItem): PrePaymentItem?

    fun pay(sku: SkuItem, callback: ProgressCallback? = null)

    fun getSkuGroups(): Map<Int, List<SkuItem>>?

    fun destroy()
}
