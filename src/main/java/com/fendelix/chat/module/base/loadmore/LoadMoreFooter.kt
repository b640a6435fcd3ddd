/*
 * Callbacks that a load-more footer view gets when loading starts, fails or finishes.
 */
package com.fendelix.chat.module.base.loadmore

import android.view.View

interface LoadMoreFooter {
    fun onLoading(loadMoreView: View?)

    fun onLoadMoreFailed(loadMoreView: View?, errorCode: Int, errorMsg: String?)

    fun onLoadFinished(loadMoreView: View?, hasMore: Boolean)
}
