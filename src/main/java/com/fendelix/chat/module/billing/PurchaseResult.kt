package com.fendelix.chat.module.billing

/**
 * Outcome of one purchase, tagged with the channel reporting it.
 */
data class PurchaseResult(
    val success: Boolean,
    /** GooglePlay, WebPay etc. */
    val channel: String
)
