/*
 * Lists two product types whose string form is their key, "inapp" or "subs".
 */
package com.fendelix.chat.module.billing.bi.iab.model

enum class SkuType(var key: String) {
    INAPP("inapp"),
    SUBS("subs");

    override fun toString(): String {
        return key
    }
}
