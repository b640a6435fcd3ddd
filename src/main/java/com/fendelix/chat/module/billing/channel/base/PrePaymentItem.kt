/*
 * One selectable payment option, keyed by channelType, with mutable display state.
 */
package com.fendelix.chat.module.billing.channel.base

data class PrePaymentItem(
    val iconUrl: String,
    val channelType: String,
    var price: String? = null,
    var counts: Int = 0,
    var selected: Boolean = false
)
