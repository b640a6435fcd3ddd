/*
 * Receives the billing setup outcome, plus a separate call when the billing service disconnects.
 */
package com.fendelix.chat.module.billing.bi.security.listener

import com.fendelix.chat.module.billing.bi.iab.model.BillingResult

interface BillingSetupListener {
    fun onBillingSetupFinished(result: BillingResult<*>)
    fun onBillingServiceDisconnected()
}
