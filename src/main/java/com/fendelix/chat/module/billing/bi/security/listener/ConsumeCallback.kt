/*
 * Receives the outcome of consuming a purchase, carrying a String value.
 */
package com.fendelix.chat.module.billing.bi.security.listener

import com.fendelix.chat.module.billing.bi.iab.model.BillingResult

interface ConsumeCallback {
    fun onConsumed(result: BillingResult<String>)
}
