/*
 * Retrofit callback for the end-call request on one channel. A successful response that carries
 * data resets the retry counter, publishes the result to callEndResult, updates the remaining
 * coins and sends a call message for the current user with the formatted duration. Missing data or
 * a failed status is only tracked in analytics. A transport failure schedules
 * LiveManager.retryEndCall with the same channel and code, so retryCount is state shared across
 * attempts.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.model.call.CallEndBean
import com.fendelix.chat.module.state.EndCallCode
import com.fendelix.chat.util.TimeFormatUtils
import com.microsoft.appcenter.analytics.Analytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EndCallCallback(
    private val liveManager: LiveManager,
    private val code: EndCallCode,
    private val channelName: String
) : Callback<ApiResponse<CallEndBean>> {

    override fun onResponse(call: Call<ApiResponse<CallEndBean>>, response: Response<ApiResponse<CallEndBean>>) {
        if (!response.isSuccessful) {
            Analytics.trackEvent("endCall@responseError")
        }
        val body = response.body()
        // Both HTTP success and the API-level isSuccess status are required. A non-2xx response
        // has no body here, so it also reaches the statusCodeNot200 event.
        if (body != null && body.isSuccess()) {
            val callEndBean = response.body()?.data
            if (callEndBean == null) {
                Analytics.trackEvent("endCall@dataIsNull")
            } else {
                // Resetting the counter gives a later end call a fresh set of retries.
                liveManager.retryCount = 0
                liveManager.callEndResult.value = callEndBean

                liveManager.updateRemainCoins(response.body()?.data?.remainCoins)

                // The duration is multiplied by 1000 before formatting, so 65 becomes 65000.
                val callDuration = TimeFormatUtils.formatDuration(callEndBean.totalVideoChatDuration * 1000)
                liveManager.currentUser?.let {
                    liveManager.sendCallMessage(it, callDuration, LiveManager.MessageStatus.CallWithOtherAccept)
                }
            }
        } else {
            Analytics.trackEvent("endCall@statusCodeNot200")
        }
    }

    override fun onFailure(call: Call<ApiResponse<CallEndBean>>, t: Throwable) {
        Analytics.trackEvent("endCall@onFailure")
        // The counter is incremented before the check. Failures one to five each retry, and the
        // sixth failure stops with a count of 6.
        liveManager.retryCount++
        // Retries after a second, at most five times
        if (liveManager.retryCount > 5) {
            Analytics.trackEvent("endCall@RetryMaxCount")
        } else {
            GlobalScope.launch {
                delay(1000)
                withContext(Dispatchers.Main) { liveManager.retryEndCall(channelName, code) }
            }
        }
    }
}
