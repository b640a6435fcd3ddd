/*
 * Lets an item look up its views for a view type, then bind data for each position.
 */
package com.fendelix.chat.module.base

import android.view.View

interface ItemBinder<M> {
    fun findViews(itemView: View, type: Int)
    fun bindViewData(position: Int, data: M, type: Int)
}
