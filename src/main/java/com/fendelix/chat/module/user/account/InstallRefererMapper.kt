/*
 * Chains the referral submission to the main-info request inside an RxJava flatMap. A false result
 * from ApiResponseHandler.handleApiResponse starts a new AccountApi.fetchMainInfo call, and any
 * other result makes the stream fail.
 */
package com.fendelix.chat.module.user.account

import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.AccountApi
import com.fendelix.chat.data.api.ApiResponseHandler
import com.fendelix.chat.data.model.user.MainInfoResponse
import com.fendelix.chat.util.network.ApiClient
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object InstallRefererMapper : Function<ApiResponse<String>, ObservableSource<out ApiResponse<MainInfoResponse>>> {

    override fun apply(t: ApiResponse<String>) : ObservableSource<out ApiResponse<MainInfoResponse>> {
        // 如果apiResponse正常，则发起mainInfo获取，否则直接抛错走接前的error流程
        return  if (!ApiResponseHandler.handleApiResponse(t)) {
            ApiClient.getRetrofit().create(AccountApi::class.java).fetchMainInfo()
        } else {
            // The exception message is never shown, because LoginPresenterImpl's error consumer
            // always displays a generic retry string.
            Observable.error(IllegalArgumentException("postDeepLink error"))
        }
    }
}
