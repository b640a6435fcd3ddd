/*
 * Keeps a persisted set of fake video calls and decides, on a main-thread timer, when to show the
 * next one to the user. Calls arrive either from a network fetch or through nextAnchor; they wait
 * in a queue, and a self-rescheduling download chain moves them into the set one at a time while
 * fetching their videos. Every change to the set is written back to JsonCache, and init reloads
 * it. The timer message picks the eligible call with the smallest priority, then either hands it
 * to launchListener or reschedules. Whether it reschedules or defers to AIBHelper depends on
 * config mode 1 and the user's gem balance.
 */
package com.fendelix.chat.module.helper

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.alibaba.fastjson.TypeReference
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.model.other.FakeVideoCall
import com.fendelix.chat.module.chat.helper.DownloadManager
import com.fendelix.chat.module.chat.helper.image.ImageFiles
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.cache.JsonCache
import com.fendelix.chat.util.cache.ResponseCache
import com.fendelix.chat.util.log.LogHelper
import java.util.ArrayDeque
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * AI Anchor 轮询逻辑辅助类
 */
class AIAHelper private constructor() : Handler.Callback {

    /**
     * Lazy-initialised singleton, so init's cache read runs on the first getInstance() call.
     */
    companion object {
        /**
         * LazyHolder
         */
        private val instance = lazy { AIAHelper() }


        /**
         * 获取单例
         */
        fun getInstance() = instance.value
    }

    /**
     * FakeVideoCall 集合
     */
    private val fakeVideoCalls = HashSet<FakeVideoCall>()

    /**
     * 待下载的 FakeVideoCalls
     */
    private val pendingCalls = ArrayDeque<FakeVideoCall>()

    /**
     * 文件写入线程（按顺序逐个写入）
     */
    private val fileDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * 下载任务 handler
     */
    private var mainHandler = Handler(Looper.getMainLooper())

    /**
     * 回调处理器 handler
     */
    private var callbackHandler = Handler(Looper.getMainLooper(), this)

    /**
     * 启动监听器
     */
    var launchListener: ((FakeVideoCall) -> Unit)? = null

    /**
     * The set is restored from the same "fake_video_calls" key that syncToFile writes, so pick
     * counts, priorities and downloaded paths survive restarts.
     */
    init {
        // 从文件中读取
        val iterable =
            JsonCache.getWithType<HashSet<FakeVideoCall>>("fake_video_calls",
                object : TypeReference<HashSet<FakeVideoCall>>() {})
        // A missing or unreadable cache yields null here, and the set then starts empty.
        iterable?.forEach {
            this.fakeVideoCalls.add(it)
            LogHelper.debug("AIAHelper", it.toString())
        }
        LogHelper.debug("AIAHelper", "init:" + fakeVideoCalls.size)
    }

    /**
     * 判断文件是否存在
     */
    private fun isDownloadedFile(path: String?): Boolean {
        // A call counts as downloaded only when it has a stored path and ImageFiles still finds
        // that file, so a deleted file makes the call download again.
        return !path.isNullOrEmpty() && ImageFiles.exists(path)
    }

    /**
     * 同步到文件
     */
    private fun syncToFile() {
        // The snapshot is taken on the caller's thread, so the writer never iterates the live set.
        // The single-thread dispatcher then applies writes in the order they were requested.
        val iterable = HashSet(fakeVideoCalls)
        GlobalScope.launch(fileDispatcher) {
            JsonCache.put("fake_video_calls", iterable)
        }
    }

    /**
     * 是否为假数据模式
     */
    private fun isFakeModeOn(): Boolean {
        // A missing config counts as non-fake mode.
        val config = UserCenter.instance.chatConfig
        return config != null && config.mode == 1
    }

    /**
     * 更新 call 记录
     */
    private fun updateCall(call: FakeVideoCall) {
        // Removing before adding makes the stored element this instance, for any element equal to
        // call under FakeVideoCall's equality, and then persists it.
        LogHelper.debug("AIAHelper", "update:" + call.toString())
        fakeVideoCalls.remove(call)
        fakeVideoCalls.add(call)
        syncToFile()
    }

    /**
     * 获取下一个用户显示时间
     */
    private fun pickInterval(): Int {
        // Result is in seconds. "30-60" gives a random value in 30..60 inclusive, "40" gives 40,
        // and null or empty gives 50. Only the first two parts of "30-60-90" are used. A
        // non-number, or a reversed range like "60-30" (empty range, so random() throws), falls
        // back to 50 through the catch.
        return try {
            val chatConfig = UserCenter.instance.chatConfig
            val aiaConfig = chatConfig?.aiaConfig
            val intervalStr = aiaConfig?.interval
            val intervals = intervalStr?.split("-")
            if (intervalStr.isNullOrEmpty()) {
                50
            } else if (intervals?.size == 1) {
                intervals[0].toInt()
            } else if (intervals != null) {
                (intervals[0].toInt()..intervals[1].toInt()).random()
            } else {
                50
            }
        } catch (ex: Exception) {
            50
        }
    }

    /**
     * 显示视频通话
     */
    private fun launchVideoCall(call: FakeVideoCall) {
        LogHelper.debug("AIAHelper", "launchVideoCallIf")
        if (ChatUtils.shouldShowPopup()) {
            // 启动监听器
            launchListener?.invoke(call)
        } else {
            scheduleNextAnchor()
        }
    }

    /**
     * 下载任务
     */
    private fun scheduleDownloadAfter(delaySeconds: Long) {
        // Clearing first keeps only one download chain alive, however many callers restart it.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                LogHelper.debug("AIAHelper", "startDownload:" + pendingCalls.size)
                // 金币充足时暂不下载
                if (UserStatus
                        .hasEnoughGems(
                            UserCenter.instance.chatConfig?.aiaConfig?.maxCoins
                                ?: 60
                        )
                ) {
                    // While the user has enough gems (maxCoins, default 60), nothing downloads.
                    // The chain re-checks every 15 s, but only while the queue is non-empty.
                    if (!pendingCalls.isEmpty()) scheduleDownloadAfter(15L)
                    return
                }

                // 下载任务
                val call = pendingCalls.poll()
                // An empty queue ends the chain, and it restarts only when enqueueCall is followed
                // by scheduleDownloadAfter again.
                if (call != null) {
                    addCall(call)
                    downloadCall(call)
                    // Once the set holds 5 or more calls, the chain slows to one download every 45
                    // s instead of every 15 s.
                    scheduleDownloadAfter(if (fakeVideoCalls.size >= 5) 45L else 15L)
                }
            }
        }, TimeUnit.SECONDS.toMillis(delaySeconds))
    }

    /**
     * 是否不能显示该 call
     */
    private fun isCallBlocked(call: FakeVideoCall): Boolean {
        // In fake mode, a call is shown only if it was received and its video file exists. Even
        // then, having enough gems blocks it.
        val chatConfig = UserCenter.instance.chatConfig
        if (isFakeModeOn()) {
            return if (call.received && isDownloadedFile(call.downloadedPath)) {
                UserStatus.hasEnoughGems(
                    chatConfig?.aiaConfig?.maxCoins ?: 60
                )
            } else {
                true
            }
        } else {
            // Only an explicit false blocks here. A null config or aiaConfig falls through to the
            // gem check with the default of 60.
            if (chatConfig?.aiaConfig?.isOpen == false) return true
            return UserStatus.hasEnoughGems(
                chatConfig?.aiaConfig?.maxCoins ?: 60
            )
        }


    }

    /**
     * 添加 call 记录
     */
    private fun enqueueCall(call: FakeVideoCall) {
        LogHelper.debug("AIAHelper", "add item ${call.userId}")
        // Duplicates are judged by userId. A user already in the set or in the queue is never
        // queued twice.
        if (fakeVideoCalls.any { it.userId == call.userId }) {
            return
        }

        if (pendingCalls.none { it.userId == call.userId }) {
            pendingCalls.add(call)
        }
    }

    /**
     * 添加到 call 列表
     */
    private fun addCall(call: FakeVideoCall) {
        LogHelper.debug("AIAHelper", "addTo:" + call.toString())
        // priority is a timestamp and findNextCall takes the smallest, so calls added earlier are
        // offered first.
        call.priority = System.currentTimeMillis()
        fakeVideoCalls.add(call)
        syncToFile()
    }

    /**
     * 取消 pending 消息
     */
    private fun cancelPendingMessage() {
        callbackHandler.removeMessages(65281)
    }

    /**
     * Runs on the main looper when the delayed message armed by scheduleNextAnchor fires, and
     * consumes every message by returning true.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 65281) {
            if (isFakeModeOn()) {
                // 找下一个 anchor
                val fakeVideoCall = findNextCall()
                if (fakeVideoCall == null || isCallBlocked(fakeVideoCall)) {
                    // A blocked call without its file starts a download, so it can become eligible
                    // on a later tick.
                    if (fakeVideoCall != null && !isDownloadedFile(fakeVideoCall.downloadedPath)) {
                        downloadCall(fakeVideoCall)
                    }
                    // The fired message has already left the queue, so withCancel = false still
                    // arms a fresh timer unless one was set meanwhile.
                    scheduleNextAnchor(withCancel = false)
                } else {

                    launchVideoCall(fakeVideoCall)
                }
            } else {
                // In non-fake mode, a missing or blocked call hands control to AIBHelper and no
                // new timer is armed here.
                val fakeVideoCall = findNextCall()
                if (fakeVideoCall == null || isCallBlocked(fakeVideoCall)) {
                    AIBHelper.getInstance().nextAnchor(0)
                } else {

                    launchVideoCall(fakeVideoCall)
                }
            }
        }
        return true
    }

    /**
     * 清空
     */
    fun release() {
        // Stops both the download chain and the anchor timer. The set, the queue and the file
        // dispatcher are left as they are.
        mainHandler.removeCallbacksAndMessages(null)
        callbackHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 显示下一个 anchor
     */
    fun nextAnchor(userId: String, videoUrl: String, isInitiativeCall: Boolean) {
        // Outside fake mode, this only triggers loadFromStorage for an unknown userId and never
        // shows the call directly.
        if (!isFakeModeOn()) {
            if (!(fakeVideoCalls.any { it.userId == userId }
                        || pendingCalls.any { it.userId == userId })) {
                // 加载本地以及网络数据
                loadFromStorage()
            }
            return
        }

        LogHelper.debug(
            "AIAHelper",
            "nextAnchor:$userId, mainThread:${Looper.getMainLooper() === Looper.myLooper()}"
        )
        // Only calls with pickCount below 1 match, so a user already picked is treated like an
        // unknown one.
        val call = findCallForUser(userId)

        if (call != null) {
            // Marking the call received and persisting happens even when it turns out blocked.
            // This makes it eligible for findNextCall in fake mode.
            call.received = true
            updateCall(call)
        }

        if (call != null && !isCallBlocked(call)) {
            // 显示视频通话
            launchVideoCall(call)
        } else {
            if (call == null) {
                // The new call goes through the queue rather than straight into the set. It
                // becomes findable only after the download chain polls it.
                enqueueCall(FakeVideoCall(userId, videoUrl, isInitiativeCall, true))
                // 新的设置延时队列（0秒开始）
                scheduleDownloadAfter(0)
                // An already armed timer is kept rather than restarted.
                scheduleNextAnchor(withCancel = false)
                return
            }

            // 下载
            if (!isDownloadedFile(call!!.downloadedPath)) downloadCall(call)

            scheduleNextAnchor(withCancel = false)
        }
    }

    /**
     * 找到下一个 FakeVideoCall
     */
    fun findNextCall(): FakeVideoCall? {
        // The received flag must match the mode: fake mode offers only received calls, and
        // non-fake mode only calls never received. Among those, the smallest priority wins.
        val call = fakeVideoCalls.filter {
            it.pickCount < 1
                    && ((it.received && isFakeModeOn()) || (!it.received && !isFakeModeOn()))
        }.minByOrNull { it.priority }
        LogHelper.debug("AIAHelper", "find:" + call?.toString())
        return call
    }

    /**
     * 记录 pick count
     */
    fun markPicked(uid: String) {
        // pickCount goes to at least 1, which removes the call from both findNextCall and
        // findCallForUser, and its priority is moved to now.
        fakeVideoCalls.find { it.userId == uid }?.let {
            it.pickCount++
            it.priority = System.currentTimeMillis()
            // 更新记录
            updateCall(it)
        }
    }

    /**
     * 下载 video
     */
    fun downloadCall(call: FakeVideoCall?, callback: ((String) -> Unit)? = null) {
        if (call == null) return
        // 下载 Video
        DownloadManager
            .getInstance()
            .downloadWithCallback(call.videoUrl, object : ValueCallback<String> {
                override fun onValue(downloadedPath: String?) {
                    LogHelper.debug("AIAHelper", "download:" + call.toString())
                    // A null or empty result leaves the call untouched and skips the callback, so
                    // the next check simply downloads it again.
                    if (!downloadedPath.isNullOrEmpty()) {
                        call.downloadedPath = downloadedPath
                        callback?.invoke(downloadedPath)
                        // 保存下载文件地址
                        updateCall(call)
                    }
                }
            })
    }

    /**
     * 使用 uid 寻找 call
     */
    fun getCallByUserId(uid: String?): FakeVideoCall? {
        return fakeVideoCalls.find { it.userId == uid }
    }

    /**
     * 从本地和网络中拉取数据
     */
    fun loadFromStorage() {
        // 已有缓存则不再拉取
        if (ResponseCache.getInstance()
                .readFile("fake_video_calls") != null
        ) return

        // 拉取数据
        ChatRepository.getFakeVideoCalls(object :
            ValueCallback<List<FakeVideoCall>?> {
            override fun onValue(value: List<FakeVideoCall>?) {
                // Entries with a null or empty userId are dropped, and enqueueCall skips users
                // already known, so repeated fetches add only new users.
                val fakeVideoCalls = value?.filter { !it.userId.isNullOrEmpty() }
                fakeVideoCalls?.forEach {
                    enqueueCall(it)
                }
                // Starts the download chain immediately and arms the anchor timer only if none is
                // pending.
                scheduleDownloadAfter(0)
                scheduleNextAnchor(withCancel = false)
            }
        })
    }

    /**
     * 安排下一个 anchor 显示
     */
    fun scheduleNextAnchor(
        pickInterval: Long = pickInterval().toLong(),
        withCancel: Boolean = true,
    ) {
        // The default pickInterval is re-rolled on each call, so every scheduling gets a fresh
        // random delay.
        LogHelper.debug("AIAHelper", "nextAnchor $pickInterval")
        // Fake mode always nudges AIBHelper with force = false, even when an existing timer is
        // then kept.
        if (isFakeModeOn()) {
            AIBHelper.getInstance().nextAnchor(force = false)
            // withCancel = true replaces a pending timer, while false keeps it and returns.
            if (callbackHandler.hasMessages(65281) && !withCancel) {
                LogHelper.debug("AIAHelper", "nextAnchor in queue")
                return
            }
            cancelPendingMessage()
            callbackHandler.sendEmptyMessageDelayed(
                65281,
                TimeUnit.SECONDS.toMillis(pickInterval)
            )
        } else {
            // 时间内有消息处理
            if (callbackHandler.hasMessages(65281) && !withCancel) {
                LogHelper.debug("AIAHelper", "nextAnchor in queue")
                return
            }
            cancelPendingMessage()
            // Non-fake mode decides right away whether any call is eligible. It falls back to
            // AIBHelper if not, and otherwise stops AIBHelper and arms its own timer.
            val nextCall = findNextCall()
            if (nextCall == null || isCallBlocked(nextCall)) {
                AIBHelper.getInstance().nextAnchor()
            } else {
                AIBHelper.getInstance().stop()
                callbackHandler.sendEmptyMessageDelayed(
                    65281,
                    TimeUnit.SECONDS.toMillis(pickInterval)
                )
            }
        }
    }

    /**
     * 使用 userID 找到下一个 FakeVideoCall
     */
    fun findCallForUser(userId: String): FakeVideoCall? {
        // Same eligibility as findNextCall for pick count, but it ignores the received flag and
        // the mode. For userId "u1" holding two unpicked records, the one with the smaller
        // priority is returned.
        val call = fakeVideoCalls.filter {
            it.pickCount < 1
                    && it.userId == userId
        }.minByOrNull { it.priority }
        LogHelper.debug("AIAHelper", "findWithUserId:" + call?.toString())
        return call
    }
}
