/*
 * Keeps one shared bit-flag integer, and every setter funnels into updateFlags, which copies value
 * bits under the mask and keeps the other bits.
 */
package com.fendelix.chat.module.helper

object FlagManager {
    private var flags = 0

    fun setFlags(mask: Int) {
        updateFlags(mask, mask)
    }

    fun isEmpty(): Boolean {
        return (flags and 127) == 0
    }

    fun reset() {
        updateFlags(0, 127)
    }

    fun updateFlags(value: Int, mask: Int) {
        // Example: flags 1010, value 0101, mask 0011 gives 0001 or 1000, which is 1001.
        flags = (value and mask) or (flags and mask.inv())
    }

    fun clearFlags(mask: Int) {
        updateFlags(0, mask)
    }
}
