/*
 * One dropdown tab: key, title, optional icon, privilege flag and mutable selection state.
 */
package com.fendelix.chat.module.discover.region

import android.graphics.drawable.Drawable

data class HomeTabItem(
        val key: String,
        val title: String,

        val icon: Drawable? = null,
        val privilege: Boolean = false,
        var selected: Boolean = false,
)
