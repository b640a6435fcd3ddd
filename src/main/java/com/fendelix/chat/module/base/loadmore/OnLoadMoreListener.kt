/*
 * Callback invoked when a list scrolled to its end should load more.
 */
package com.fendelix.chat.module.base.loadmore

interface OnLoadMoreListener {
    fun onLoadMore()
}
