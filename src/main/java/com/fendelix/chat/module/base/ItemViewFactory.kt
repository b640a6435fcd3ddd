/*
 * Adds creation of the item's view from an inflater and parent to the binding steps.
 */
package com.fendelix.chat.module.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface ItemViewFactory<M> : ItemBinder<M> {
    fun createView(inflater: LayoutInflater, parent: ViewGroup): View
}
