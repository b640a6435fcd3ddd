/*
 * Receives loaded SkuDetails as a String-keyed map inside a BillingResult carrying the result
 * code.
 */
package com.fendelix.chat.module.billing.bi.security.listener

import com.fendelix.chat.module.billing.bi.iab.model.BillingResult
import com.android.billingclient.api.SkuDetails

interface SkuDetailsListener {
    fun onSkuDetailsLoaded(result: BillingResult<Map<String, SkuDetails>>)
}
