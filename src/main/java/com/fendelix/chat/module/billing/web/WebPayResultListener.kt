/*
 * Callbacks the web payment page uses to ask its host to verify payment.
 */
package com.fendelix.chat.module.billing.web

interface WebPayResultListener {
    fun handlePaymentResult(success: Boolean)
    fun finishPayment()
}
