/*
 * Retrofit callback for the finish-call request that only logs the outcome under the LiveManager
 * tag. It checks HTTP success alone and ignores any API status in the body. Transport failures are
 * also sent to analytics.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.util.log.LogHelper
import com.microsoft.appcenter.analytics.Analytics

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FinishCallCallback : Callback<ApiResponse<String>> {
    override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
        if (response.isSuccessful) {
            LogHelper.debug("LiveManager", "finishCall@Success")
        } else {
            LogHelper.debug("LiveManager", "finishCall@Error")
        }
    }

    override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
        LogHelper.debug("LiveManager", "finishCall@Error")
        Analytics.trackEvent("finishCall@onFailure")
    }
}
