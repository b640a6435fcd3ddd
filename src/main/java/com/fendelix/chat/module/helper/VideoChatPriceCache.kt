package com.fendelix.chat.module.helper

import com.fendelix.chat.data.model.chat.UnitPrice
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Per-minute video chat price of each anchor, in gems, from GET /anchors/price. UserCenter loads
 * it once per login and resets it on login and logout.
 */
object VideoChatPriceCache {

    /** Price of an anchor the server gave no price for. */
    const val DEFAULT_PRICE = 60

    val instance: VideoChatPriceCache get() = this

    private val prices = ConcurrentHashMap<String, Int>()
    private val loaded = AtomicBoolean(false)

    fun getLoaded(): AtomicBoolean = loaded

    fun load(list: List<UnitPrice>) {
        for (item in list) {
            item.userId?.let { prices[it] = item.videoChatPrice }
        }
        loaded.set(true)
    }

    fun reset() {
        prices.clear()
        loaded.set(false)
    }

    fun getVideoChatPrice(userId: String?): Int = prices[userId ?: ""] ?: DEFAULT_PRICE
}
