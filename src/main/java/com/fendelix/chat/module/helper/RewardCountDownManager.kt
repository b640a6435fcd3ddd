/*
 * Runs a server-driven reward countdown as a lazily created singleton. startCountDown fetches
 * reward data, waits three seconds on the main handler, then ticks each second and broadcasts the
 * remaining seconds to listeners. cancelCountDown disposes both subscriptions, drops pending posts
 * and notifies every listener, and it also runs when ticking completes. isCounting depends only on
 * the tick subscription, and it gates jumpToRecharge and RechargeStatusManager.setStatus.
 */
package com.fendelix.chat.module.helper

import android.app.Activity
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.data.api.ApiResponseHandler
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.module.billing.coin.FirstRechargeActivity
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.widget.CountDownView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class RewardCountDownManager {

    interface CountDownListener {
        fun onStartTime(time: Int) {}
        /**
         * Every call from this class passes true, including the one after normal completion.
         */
        fun onStopTime(cancelled: Boolean)
        fun onTime(time: Int)
        fun onMove(x: Int, y: Int) {}
    }

    private var position: Point? = null
    private var timerDisposable: Disposable? = null
    /**
     * It is non-null and not disposed only while ticks run, and isCounting reads this field alone.
     */
    private var tickDisposable: Disposable? = null
    private var interval: Int = 0
    private val listeners = ArrayList<CountDownListener>()
    private val handler = Handler(Looper.getMainLooper())


    fun addListener(listener: CountDownListener?) {
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: CountDownListener?) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * 取消倒计时
     */
    fun cancelCountDown() {
        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        tickDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // Removes a pending delayed start, so cancelling during the three-second wait prevents
        // ticking.
        handler.removeCallbacksAndMessages(null)
        listeners.forEach {
            it.onStopTime(true)
        }
    }

    /**
     * Updates the shared position only if it was already computed, and skips the caller's own
     * listener so it does not get its own move back.
     */
    fun notifyMove(notifyListener: CountDownListener?, offsetX: Int, offsetY: Int) {
        position?.let {
            it.x = offsetX
            it.y = offsetY
        }
        listeners.forEach {
            if (it != notifyListener) {
                it.onMove(offsetX, offsetY)
            }
        }
    }

    fun isCounting(): Boolean {
        return tickDisposable != null && !tickDisposable!!.isDisposed
    }

    /**
     * Computed on first use, but startCountDown recomputes it, which discards earlier moves.
     */
    fun getPosition(): Point {
        if (position == null) {
            position = calculatePosition()
        }
        return position!!
    }

    private fun calculatePosition(): Point {
        // The x value is 0 under RTL, otherwise 80dp from the right edge, and y sits 241dp above
        // the bottom.
        return Point(
            if (UiUtils.isRtl(AppSetup.getContext()))
                0
            else
                ResUtils.getScreenWidth() - ResUtils.dp(80f),
            ResUtils.getScreenHeight() - ResUtils.dp(241f)
        )
    }

    fun startCountDown(delay: Int) {
        position = calculatePosition()
        // Cancelling first stops any running countdown and sends onStopTime(true) before the new
        // request.
        cancelCountDown()
        timerDisposable = ChatUtils.subscribeIoObserveMain(
            ChatRepository.getReward(delay).toObservable(),
            { apiResponse ->
                if (ApiResponseHandler.handleApiResponse(apiResponse)) {
                    return@subscribeIoObserveMain
                }
                val reward = apiResponse.data
                // No countdown starts when the reward is missing or its count is not positive.
                if (reward == null || reward.countDown <= 0) {
                    return@subscribeIoObserveMain
                }
                interval = reward.interval
                handler.postDelayed({
                    // Emits t from 0 to countDown-1, the first at once and then one per second, so
                    // with countDown 5 listeners see 4, 3, 2, 1, 0.
                    tickDisposable = Observable.intervalRange(
                        0L,
                        reward.countDown.toLong(), 0L, 1L,
                        TimeUnit.SECONDS
                    )
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ t ->
                            val countDown = (reward.countDown - t - 1).toInt()
                            listeners.forEach {
                                it.onTime(countDown)
                            }
                        }, { }) {
                            // On completion the whole countdown is cancelled, which is how
                            // listeners learn the timer ended.
                            cancelCountDown()
                        }
                    listeners.forEach {
                        // The start is reported with CountDownView.pendingTime, not the server
                        // count.
                        it.onStartTime(CountDownView.pendingTime)
                    }
                }, 3000)
            }, { throwable ->
                throwable.printStackTrace()
            }
        )
    }

    fun jumpToRecharge(activity: Activity, from: String? = null) {
        // Acts only while ticking, which also means RechargeStatusManager accepts the 257 it sets
        // before the screen opens.
        if (isCounting()) {
            RechargeStatusManager.getShared().setStatus(257)
            FirstRechargeActivity.launch(activity, true)
        }
    }

    companion object {
        @Volatile
        private var instance: RewardCountDownManager? = null

        @JvmStatic
        fun obtain(): RewardCountDownManager {
            // Double-checked creation under the class lock, with @Volatile so other threads see
            // the published instance.
            if (instance == null) {
                synchronized(RewardCountDownManager::class.java) {
                    if (instance == null) {
                        instance = RewardCountDownManager()
                    }
                }
            }
            return instance!!
        }
    }
}
