/*
 * Callback contract through which billing code reports each stage of a purchase flow to one
 * listener, from client setup through updated purchases, a server verification bracketed by start
 * and end calls, consumption and loaded SKU items grouped under integer keys.
 */
package com.fendelix.chat.module.billing.bi

import com.fendelix.chat.data.model.billing.iab.IABVerifyResponse
import com.fendelix.chat.module.billing.bi.iab.model.BillingResult
import com.fendelix.chat.module.billing.bi.iab.model.SkuType
import com.android.billingclient.api.Purchase

interface BillingListener {
    fun onBillingSetupFinished(billingResult: BillingResult<*>?)
    fun onPurchasesUpdated(billingResult: BillingResult<Map<String, Purchase>>?)
    fun onPurchaseVerifyStart(restore: Boolean)
    fun onPurchaseVerifyEnd(success: Boolean)
    fun onPurchaseVerifyResult(iabVerifyResponse: IABVerifyResponse?, paymentSuccess: Boolean, skuType: SkuType, sku: Purchase)
    fun onConsumeResult(nabuBillingResult: BillingResult<String>?)
    fun onSkuItemsLoaded(skuItemsMap: Map<Int, List<SkuItem>>?)
    fun showLearnMore(skuItem: SkuItem?)
}
