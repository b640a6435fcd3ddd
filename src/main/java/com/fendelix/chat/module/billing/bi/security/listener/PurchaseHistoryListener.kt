/*
 * Receives loaded purchase history records as a String-keyed map inside a BillingResult that
 * carries the code.
 */
package com.fendelix.chat.module.billing.bi.security.listener

import com.fendelix.chat.module.billing.bi.iab.model.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord

interface PurchaseHistoryListener {
    fun onPurchaseHistoryLoaded(result: BillingResult<Map<String, PurchaseHistoryRecord>>)
}
