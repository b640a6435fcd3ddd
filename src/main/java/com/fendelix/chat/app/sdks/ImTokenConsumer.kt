/*
 * Handles a signature response. When ApiResponseHandler reports no error, the new signature is
 * saved on the user and passed to loginIm with the original listener. An error response stops
 * here, and this class never calls the listener.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.ApiResponseHandler
import com.fendelix.chat.data.model.other.SdkResult
import io.reactivex.rxjava3.functions.Consumer

internal class ImTokenConsumer(private val listener: IMManager.LoginListener) :
    Consumer<ApiResponse<SdkResult>> {

    override fun accept(apiResponse: ApiResponse<SdkResult>) {
        val isError = ApiResponseHandler.handleApiResponse(apiResponse)
        if (!isError) {
            // Token获取成功，在这里处理数据
            UserCenter.instance.updateTimSig(apiResponse.data.timSig)
            IMManager.loginIm(apiResponse.data.timSig, listener)
        }
    }
}
