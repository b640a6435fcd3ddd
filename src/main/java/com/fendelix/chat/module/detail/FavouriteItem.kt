/*
 * Holds the text and resource ids for one styled favourite entry.
 */
package com.fendelix.chat.module.detail

data class FavouriteItem(
    val text: String, val iconResId: Int,
    val backgroundResId: Int,
    val textColorResId: Int
)
