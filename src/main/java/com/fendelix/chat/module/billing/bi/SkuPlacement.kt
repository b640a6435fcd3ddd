/*
 * Lists the places where SKU items are offered, each with an integer code, and builds a lookup
 * from each code back to its constant.
 */
package com.fendelix.chat.module.billing.bi

import android.util.SparseArray

enum class SkuPlacement(val value: Int) {
    COINS_STORE(1), SUBSCRIBE(2), FIRST_RECHARGE(3), MESSAGE_UNLOCK(6);

    companion object {
        var map = SparseArray<SkuPlacement>()
            private set

        init {
            for (placement in values()) {
                map.put(placement.value, placement)
            }
        }
    }

}
