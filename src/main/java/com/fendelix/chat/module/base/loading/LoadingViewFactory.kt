/*
 * Builds the default loading view; createWithHeight also matches the parent's width and fixes the
 * height in pixels.
 */
package com.fendelix.chat.module.base.loading

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

object LoadingViewFactory {
    fun create(context: Context?): LoadingView{
        return DefaultLoadingView(context)
    }

    fun createWithHeight(context: Context?, height: Int): LoadingView{
        val loadingView = DefaultLoadingView(context)
        loadingView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return loadingView
    }
}
