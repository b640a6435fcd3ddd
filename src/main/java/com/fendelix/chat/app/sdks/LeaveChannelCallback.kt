/*
 * Retrofit callback for the leave-channel request that records only problems in analytics. A
 * non-2xx status and a transport failure each produce their own event, while success and the body
 * are ignored.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.data.ApiResponse
import com.microsoft.appcenter.analytics.Analytics

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LeaveChannelCallback : Callback<ApiResponse<String>> {
    override fun onResponse(call: Call<ApiResponse<String>>, response: Response<ApiResponse<String>>) {
        if (!response.isSuccessful) {
            Analytics.trackEvent("leaveChannel@responseError")
        }
    }

    override fun onFailure(call: Call<ApiResponse<String>>, t: Throwable) {
        Analytics.trackEvent("leaveChannel@onFailure")
    }
}
