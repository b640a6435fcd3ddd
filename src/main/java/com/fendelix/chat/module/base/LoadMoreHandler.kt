/*
 * Splits paging into a request that may throw and separate callbacks for success, failure, empty
 * and finished responses.
 */
package com.fendelix.chat.module.base

import com.fendelix.chat.data.ApiResponse

interface LoadMoreHandler {
    @Throws(Exception::class)
    fun doLoadMoreRequest(): ApiResponse<*>
    fun handleLoadMoreResponse(response: ApiResponse<*>)
    fun handleLoadMoreFail(response: ApiResponse<*>)
    fun handleLoadMoreEmpty(response: ApiResponse<*>)
    fun onLoadMoreFinish(apiResponse: ApiResponse<*>)
}
