/*
 * Builds the display strings for one subscription option when constructed: a discount badge, a
 * duration label, a per-week price and the full price text. Every value except selected is fixed
 * once construction ends.
 */
package com.fendelix.chat.module.billing.vip.sku

import com.fendelix.chat.R
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ResUtils
import java.util.Locale

class VipSkuItem(val skuItem: SkuItem, val bestValue: Boolean) {
    val pricePerWeek: String
    val priceLabel: String
    var selected: Boolean = false
    val durationText: String
    var discountText: String? = null
        private set

    init {
        val discount = skuItem.discount
        // Only -1, values in 0..1 and exactly 2 produce a badge; any other discount leaves
        // discountText null.
        if (discount == -1.0f) {
            discountText = ResUtils.getString(R.string.vip_week_benefit)
        } else if (discount in 0.0f..1.0f) {
            // 0.25 gives 25 percent; the modulo turns exactly 1.0 into 0.
            val discountPercent = (discount * 100.0f % 100.0f).toInt()
            discountText = ResUtils.getString(R.string.common_offer, discountPercent)
        } else if (discount == 2.0f) {
            discountText = ResUtils.getString(R.string.vip_best_value)
        }

        val months = skuItem.months
        val durationValue: Int
        val durationUnit: Int
        // 18 months shows as 1 year by integer division; zero months falls back to weeks counted
        // from days.
        if (months >= 12) {
            durationUnit = R.string.vip_year
            durationValue = months / 12
        } else if (months >= 1) {
            durationUnit = if (months > 1) R.string.vip_month else R.string.common_month
            durationValue = months
        } else {
            durationUnit = R.string.vip_week
            durationValue = skuItem.days / 7
        }

        durationText = String.format(Locale.US, "%d %s", durationValue,
            ResUtils.getString(durationUnit))

        // A 3-month item with no days gives 12 weeks; fewer than 7 days would give 0, so the floor
        // of 1 prevents division by zero.
        val weeks = (if (skuItem.days > 0) skuItem.days / 7 else skuItem.months * 4).coerceAtLeast(1)
        val price = ChatUtils.microsToUnits(skuItem.priceMicros)
        pricePerWeek = ResUtils.getString(R.string.vip_price_week, ChatUtils.formatAmount(
            skuItem.currency, price / weeks))
        priceLabel = ChatUtils.getPriceText(skuItem)
    }
}
