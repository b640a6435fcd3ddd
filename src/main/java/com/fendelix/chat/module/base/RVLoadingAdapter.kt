/*
 * Single-item RecyclerView adapter whose only row is a LoadingView of the given height, switched
 * to its loading state on each bind.
 */
package com.fendelix.chat.module.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendelix.chat.module.base.loading.LoadingView
import com.fendelix.chat.module.base.loading.LoadingViewFactory

class RVLoadingAdapter(
    context: Context?,
    height: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wraps the one shared loadingView, so only one holder can be in use, which matches the item
     * count of 1.
     */
    private inner class LoadingViewHolder : RecyclerView.ViewHolder(loadingView)

    val loadingView : LoadingView = LoadingViewFactory.createWithHeight(context, height)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        loadingView.showLoading()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LoadingViewHolder()
    }

    override fun getItemCount(): Int {
        return 1
    }
}
