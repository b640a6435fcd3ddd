/*
 * Runs a daily-capped, delayed search for an anchor and passes any anchor found to one registered
 * callback. nextAnchor posts a delayed message to a main-looper handler. handleMessage checks the
 * AIB config, the coin balance and a per-day counter kept in ConfigPreferences, then
 * fetchAnchorInfo asks the repository up to five times. On success the counter rises and the
 * callback fires; if the popup is refused or every attempt fails, control passes to AIAHelper.
 * stop cancels both the pending message and the fetches still in flight.
 */
package com.fendelix.chat.module.helper

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.RandomUtil
import com.fendelix.chat.util.log.LogHelper
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Schedules delayed anchor fetches and hands a found anchor to the callback,
 * limited per day by the AIB config.
 */
class AIBHelper private constructor() : Handler.Callback {

    companion object {
        private val INSTANCE: Lazy<AIBHelper> = lazy { AIBHelper() }
        fun getInstance(): AIBHelper = INSTANCE.value
    }

    /**
     * Bound to the main looper with this object as its callback, so handleMessage runs on the main
     * thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), this)
    /**
     * Holds the subscriptions of running fetch attempts so that disposeAll can cancel a whole
     * retry chain.
     */
    private var disposables: MutableSet<Disposable> = mutableSetOf()
    private var callback: ((user: AnchorInfo) -> Unit)? = null
    /**
     * Each round adds 30 seconds to the delay from computeNextDelay.
     */
    private var round = 0

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 60930) {
            val chatConfig = UserCenter.instance.chatConfig
            val aibConfig = chatConfig?.aibConfig
            // A missing config does not stop the run here, because null is not equal to false;
            // only an explicit closed flag does.
            if (aibConfig?.isOpen == false) return true
            if (UserStatus.gemsBalance2 < (aibConfig?.minCoins ?: 60)) return true

            val currentTime = System.currentTimeMillis()
            var lastTime = ConfigPreferences.getInstance().getLong("aib_last_day_time")
            var lastCount =
                ConfigPreferences.getInstance().getInt("aib_last_day_count")

            // On the very first run the day window starts now, so the check below does not reset
            // against 0.
            if (lastTime < 1L) {
                ConfigPreferences.getInstance()
                    .putLong("aib_last_day_time", currentTime)
                lastTime = currentTime
            }

            // reset the daily counter once a day has passed
            if (currentTime - lastTime > TimeUnit.DAYS.toMillis(1)) {
                lastCount = 0
                ConfigPreferences.getInstance()
                    .putLong("aib_last_day_time", currentTime)
                ConfigPreferences.getInstance()
                    .putInt("aib_last_day_count", 0)
            }

            // Once the stored count reaches the maximum no more go out; without a config only a
            // stored count of 0 passes.
            if (lastCount >= (aibConfig?.maximum ?: 1)) return true

            // Cancels any earlier fetch chain so that two searches cannot both deliver.
            disposeAll()
            fetchAnchorInfo(5, { user ->
                if (ChatUtils.shouldShowPopup()) {
                    // Stores the count read before the fetch plus one; it does not read the count
                    // again.
                    ConfigPreferences.getInstance().putInt(
                        "aib_last_day_count",
                        lastCount + 1
                    )
                    callback?.invoke(user)
                } else {
                    AIAHelper.getInstance().scheduleNextAnchor(withCancel = false)
                }
            }, {
                AIAHelper.getInstance().scheduleNextAnchor(withCancel = false)
            })
        }
        return true
    }

    fun setCallback(callback: ((user: AnchorInfo) -> Unit)?) {
        this.callback = callback
    }

    fun setRound(round: Int) {
        this.round = round
    }

    fun getRound(): Int = round

    fun cancel() {
        stop()
    }

    /**
     * The default delay is in seconds and is computed at each call. With force false an already
     * queued message is kept; otherwise stop clears it and any running fetch, so only one message
     * stays pending.
     */
    fun nextAnchor(next: Long = computeNextDelay().toLong(), force: Boolean = true) {
        if (handler.hasMessages(60930) && !force) {
            LogHelper.debug("AIBHelper", "nextAnchor in queue")
            return
        }
        LogHelper.debug("AIBHelper", "nextAnchor:$next")
        stop()
        handler.sendEmptyMessageDelayed(
            60930,
            TimeUnit.SECONDS.toMillis(next)
        )
    }

    private fun computeNextDelay(): Int {
        try {
            val config = UserCenter.instance.chatConfig
            val aibConfig = config?.aibConfig
            if (aibConfig != null) {
                val interval = aibConfig.interval
                // interval is either "n" or a "min-max" range
                val times = interval.split("-")
                val delays = when {
                    times.isEmpty() -> aibConfig.interval.toInt()
                    times.size == 1 -> times[0].toInt()
                    else -> (times[0].toInt()..times[1].toInt()).random()
                } + RandomUtil.randomInt(1, 15)
                // Example: interval "400-500" drawing 450, with an extra 5 and round 1, gives 485
                // seconds; interval "100" with round 2 gives about 165, which is raised to the 300
                // floor.
                return (delays + (round * 30)).coerceAtLeast(300)
            }
        } catch (ignore: Exception) {
        }
        // Used when there is no config or when a bound is not a number: 60 plus a small random
        // value stays under 300 until round*30 lifts the total past the floor.
        return (RandomUtil.randomInt(1, 15) + 60 + (round * 30)).coerceAtLeast(300)
    }

    private fun fetchAnchorInfo(
        max: Int,
        gotCallback: (user: AnchorInfo) -> Unit,
        failedCallback: () -> Unit
    ) {
        if (max <= 0) {
            failedCallback.invoke()
            return
        }
        // The delay argument grows with each retry: 0, 2, 4, 6, 8 as max goes from 5 down to 1. A
        // null result recurses with one fewer attempt until failedCallback runs.
        val disposable = ChatRepository.fetchAnchorInfoDelayed(((5 - max) * 2L)) {
            LogHelper.debug("AIBHelper", "fetchAnchorInfo: userId=${it?.userId}")
            if (it != null) {
                gotCallback.invoke(it)
            } else {
                fetchAnchorInfo(max - 1, gotCallback, failedCallback)
            }
        }
        disposables.add(disposable)
    }

    fun stop() {
        handler.removeMessages(60930)
        disposeAll()
    }

    private fun disposeAll() {
        disposables.forEach {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        disposables.clear()
    }
}
