/*
 * Holds one bottom tab: its key, its fragment, and the selected and two unselected icon drawables.
 */
package com.fendelix.chat.module.home.view

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

data class BottomItemWrapper(
    val key: String,
    val fragment: Fragment,
    @DrawableRes val selectResId: Int,
    @DrawableRes val unSelectWithTransparentBgResId: Int,
    @DrawableRes val unSelectWithWhiteBgResId: Int
)
