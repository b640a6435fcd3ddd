/*
 * Retrofit callback for a request returning a CallTokenBean that only tracks errors in analytics.
 * It emits the same leaveChannel event names as LeaveChannelCallback, so the two cannot be told
 * apart in analytics. Success produces no event.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.model.call.CallTokenBean
import com.microsoft.appcenter.analytics.Analytics

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LeaveChannelTokenCallback : Callback<ApiResponse<CallTokenBean>> {
    override fun onResponse(call: Call<ApiResponse<CallTokenBean>>, response: Response<ApiResponse<CallTokenBean>>) {
        if (!response.isSuccessful) {
            Analytics.trackEvent("leaveChannel@responseError")
        }
    }

    override fun onFailure(call: Call<ApiResponse<CallTokenBean>>, t: Throwable) {
        Analytics.trackEvent("leaveChannel@onFailure")
    }
}
