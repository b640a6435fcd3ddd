/*
 * Switches a screen among loading, fail, empty and content states.
 */
package com.fendelix.chat.module.base.loading

interface LoadingStateHandler {
    fun showLoading()
    fun showFail()
    fun showEmpty()
    fun showContent()
}
