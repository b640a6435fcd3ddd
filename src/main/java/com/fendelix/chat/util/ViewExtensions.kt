package com.fendelix.chat.util

import android.view.View
import android.view.ViewGroup

/**
 * Detaches this view from its parent and returns that ViewGroup, or null when unattached.
 */
fun View.removeSelf(): ViewGroup? {
    parent?.let {
        val parent = it as ViewGroup
        parent.removeView(this)
        return parent
    }
    return null
}
