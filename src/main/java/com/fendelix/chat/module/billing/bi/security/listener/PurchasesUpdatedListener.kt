/*
 * Receives updated purchases as a String-keyed map of Purchase objects inside a BillingResult.
 */
package com.fendelix.chat.module.billing.bi.security.listener

import com.fendelix.chat.module.billing.bi.iab.model.BillingResult
import com.android.billingclient.api.Purchase

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult<Map<String, Purchase>>)
}
