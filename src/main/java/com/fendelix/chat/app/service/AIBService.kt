/*
 * A bound service that periodically asks the server for one anchor and passes it to a registered
 * listener. scheduleNext posts a delayed triggerRequest, and the requesting flag keeps only one
 * pending cycle at a time. triggerRequest checks the config switch, the coin balance and a rolling
 * daily count kept in ConfigPreferences, then enqueues the Retrofit call. Failures and empty
 * results reschedule themselves. A delivered anchor or a failed filter ends the cycle until
 * scheduleNext is called again.
 */
package com.fendelix.chat.app.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.AnchorApi
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.util.network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AIBService : Service() {

    private val handler = Handler()
    private val binder = LocalBinder()
    private var listener: AnchorListener? = null
    private var requesting = false

    inner class LocalBinder : Binder() {
        /**
         * Bound clients get the service instance itself through this binder so they can call
         * setListener and scheduleNext directly.
         */
        val service: AIBService get() = this@AIBService
    }

    override fun onBind(intent: Intent): IBinder = binder

    fun setListener(listener: AnchorListener?) { this.listener = listener }

    /**
     * 延迟 interval 秒后请求主播，interval 取自 AIB 配置（默认 60）
     * 过滤顺序：配置开关 → 币量 → 日限额
     */
    fun scheduleNext() {
        // A call made while a cycle is pending is ignored, so no two delayed triggers overlap.
        if (requesting) return
        requesting = true
        val interval = UserCenter.instance.mainInfo?.aibConfig?.interval ?: 60
        // The interval is in seconds, so the default of 60 becomes a delay of 60000 ms.
        handler.postDelayed({ triggerRequest() }, interval * 1000L)
    }

    private fun triggerRequest() {
        val config = UserCenter.instance.mainInfo?.aibConfig
        // The flag is cleared but nothing is rescheduled, so the cycle stops here.
        if (config == null || config.isOpen != 1) { requesting = false; return }

        // 过滤1：币量不足
        val minCoins = UserCenter.instance.mainInfo?.aibConfig?.minCoins ?: 60
        if (UserStatus.gemsBalance2 < minCoins) { requesting = false; return }

        // 过滤2：日限额
        val now = System.currentTimeMillis()
        var dayStart = ConfigPreferences.getInstance().getLong("aib_last_day_time")
        val dayCount = ConfigPreferences.getInstance().getInt("aib_last_day_count")
        // A stored start below 1 means no window exists yet, so the window opens now.
        if (dayStart < 1) {
            ConfigPreferences.getInstance().putLong("aib_last_day_time", now)
            dayStart = now
        }
        // The window is a rolling 24 hours from the stored start, not a calendar day. At 25 h
        // after the start it resets, and the count becomes 1 for this request.
        if (now - dayStart > 86_400_000L) {
            ConfigPreferences.getInstance().putLong("aib_last_day_time", now)
            ConfigPreferences.getInstance().putInt("aib_last_day_count", 1)
        } else {
            // If maximum is missing it defaults to 0, which blocks every request inside the
            // window.
            val maxDaily = UserCenter.instance.mainInfo?.aibConfig?.maximum ?: 0
            // With maximum 3 no request goes out once the stored count has reached 3.
            if (dayCount >= maxDaily) { requesting = false; return }
            // The count goes up before the call, so failed requests also use up the quota.
            ConfigPreferences.getInstance().putInt("aib_last_day_count", dayCount + 1)
        }

        ApiClient.getRetrofit().create(AnchorApi::class.java)
            .anchor
            .enqueue(object : Callback<ApiResponse<AnchorInfo>> {
                override fun onFailure(call: Call<ApiResponse<AnchorInfo>>, t: Throwable) {
                    // The flag must be cleared first, or scheduleNext would return at once.
                    requesting = false; scheduleNext()
                }
                override fun onResponse(call: Call<ApiResponse<AnchorInfo>>, response: Response<ApiResponse<AnchorInfo>>) {
                    requesting = false
                    if (response.body() == null || response.body()!!.isError()) { scheduleNext(); return }
                    handleAnchor(response.body()?.data)
                }
            })
    }

    private fun handleAnchor(info: AnchorInfo?) {
        // A valid anchor does not schedule a new request, and it is dropped if no listener is set.
        if (info == null || info.userId.isNullOrEmpty()) { scheduleNext(); return }
        listener?.onAnchor(info)
    }

    interface AnchorListener {
        fun onAnchor(info: AnchorInfo)
    }
}
