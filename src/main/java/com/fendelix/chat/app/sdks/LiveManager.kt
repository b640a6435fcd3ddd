package com.fendelix.chat.app.sdks

import android.content.Context
import android.content.Intent
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.AccountApi
import com.fendelix.chat.data.api.CallApi
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.data.model.call.CallChannelBean
import com.fendelix.chat.data.model.call.CallDetailBean
import com.fendelix.chat.data.model.call.CallEndBean
import com.fendelix.chat.data.model.call.CallTokenBean
import com.fendelix.chat.module.state.EndCallCode
import com.fendelix.chat.module.message.conversations.ConversationMessageUtils
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.network.ApiClient
import com.microsoft.appcenter.analytics.Analytics
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmClient
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Timer

/**
 * The call engine: signalling through RTM invitations and peer messages, media through the RTC
 * engine, and the server's CallApi sequence (call, cancel, refuse, join, leave, start, sync, end).
 *
 * callState: 0 idle, 1 placing the call on the server, 2 ringing (invitation sent or received),
 * 3 accepted and connecting, 5 connected and charged each minute, 6 ended.
 */
class LiveManager {

    enum class MessageStatus { CallWithRejected, CallWithError, CallWithOtherAccept, CallWithOffline }

    data class CallError(val code: Int, val message: String?)

    val callState = MutableLiveData(0)
    val channelName = MutableLiveData<String?>()
    val callError = MutableLiveData<CallError>()
    val remainSeconds = MutableLiveData<Int>()
    val durationLiveData = MutableLiveData(0)
    val callEndResult = MutableLiveData<CallEndBean>()

    /** The other side of the current call. */
    var currentUser: AnchorInfo? = null
    var incomingInvitation: RemoteInvitation? = null
    var outgoingInvitation: LocalInvitation? = null
    lateinit var rtmClient: RtmClient

    /** The RTC call duration, in seconds, at which the server started charging; durationLiveData counts from it. */
    var startDuration = 0
    var retryCount = 0

    private lateinit var context: Context
    private var rtcEngine: RtcEngine? = null
    private val main = Handler(Looper.getMainLooper())
    private var userId: String? = null
    private var token: String? = null
    private var callType = 0
    private var localUid = 0
    private var remoteUid = 0
    private var rtcState = 0
    private var connectingTimer: Timer? = null
    private var ringtone: Ringtone? = null
    private var placeCallRequest: Call<ApiResponse<CallChannelBean>>? = null

    /** Seconds of call the charged minutes and the balance cover, from the call's start. */
    private var coveredSeconds = 0L

    /** Replies are handled on the main thread, where the call state lives. */
    private val retrofit get() = ApiClient.getRetrofit().newBuilder().callbackExecutor(main::post).build()
    private val callApi get() = retrofit.create(CallApi::class.java)

    fun init(context: Context) {
        this.context = context.applicationContext
        rtmClient = RtmClient.createInstance(this.context, AGORA_APP_ID, LiveManagerInitListener(this))
        rtmClient.rtmCallManager.setEventListener(CallEvents())
        rtcEngine = RtcEngine.create(this.context, AGORA_APP_ID, RtcEventHandler(this))
        rtcEngine?.enableVideo()
        durationLiveData.observeForever { duration ->
            if (callState.value == 5 && coveredSeconds > 0) {
                remainSeconds.value = (coveredSeconds - duration).toInt().coerceAtLeast(0)
            }
        }
        fetchToken()
    }

    fun release() {
        clear()
        RtcEngine.destroy()
        rtcEngine = null
        rtmClient.release()
    }

    /** A screen came to the front: sign in to signalling if that has not happened yet. */
    fun onActivityResumed() {
        if (userId == null && ApiClient.token != null) fetchToken()
    }

    /** The user signed out: drop the call and the signalling session. */
    fun clear() {
        if (callState.value != 0) endCall()
        userId = null
        rtmClient.logout(LogoutCallback())
        resetCall()
    }

    // ---- signalling session

    fun fetchToken() {
        if (ApiClient.token == null) return
        retrofit.create(AccountApi::class.java).fetchRtmToken()
            .enqueue(object : Callback<ApiResponse<CallTokenBean>> {
                override fun onResponse(call: Call<ApiResponse<CallTokenBean>>, response: Response<ApiResponse<CallTokenBean>>) {
                    val bean = response.body()?.takeIf { it.isSuccess() }?.data
                    if (bean?.token == null) {
                        Analytics.trackEvent("fetchRtmToken@statusCodeNot200")
                        return
                    }
                    val renew = userId == bean.uid
                    userId = bean.uid
                    token = bean.token
                    if (renew) rtmClient.renewToken(bean.token, RenewTokenCallback()) else login()
                }

                override fun onFailure(call: Call<ApiResponse<CallTokenBean>>, t: Throwable) {
                    Analytics.trackEvent("fetchRtmToken@onFailure")
                    retryGetToken()
                }
            })
    }

    fun login() {
        rtmClient.login(token, userId, LoginResultCallback(this))
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun retryGetToken() {
        GlobalScope.launch { delayedRetryGetToken(this@LiveManager) }
    }

    suspend fun handleRtmMessage(msg: String) {
        MessageReceivedHandler(msg, RtmMessageListener(this)).handle()
    }

    // ---- placing and answering

    /**
     * Outgoing: the server opens a channel (short balance refused there), the RTC channel is
     * joined, and the invitation follows from RtcEventHandler. Incoming (an invitation is ringing):
     * only binds the caller, answer() joins.
     */
    fun startCall(user: AnchorInfo, callType: Int) {
        currentUser = user
        this.callType = callType
        if (incomingInvitation != null && callState.value == 2) return
        incomingInvitation = null
        callError.value = null
        callEndResult.value = null
        callState.value = 1
        callApi.placeCall(user.userId.toInt(), callType).also { placeCallRequest = it }.enqueue(object : Callback<ApiResponse<CallChannelBean>> {
            override fun onResponse(call: Call<ApiResponse<CallChannelBean>>, response: Response<ApiResponse<CallChannelBean>>) {
                val body = response.body()
                val bean = body?.takeIf { it.isSuccess() }?.data
                if (call !== placeCallRequest || callState.value != 1) {
                    bean?.channel?.let { callApi.cancelCall(it).enqueue(LeaveChannelCallback()) }
                    return
                }
                if (bean?.channel == null || bean.token == null) {
                    fail(body?.code ?: response.code(), body?.msg)
                    return
                }
                channelName.value = bean.channel
                outgoingInvitation = rtmClient.rtmCallManager.createLocalInvitation(user.userId).apply {
                    channelId = bean.channel
                }
                joinChannel(bean.token, bean.channel)
            }

            override fun onFailure(call: Call<ApiResponse<CallChannelBean>>, t: Throwable) {
                Analytics.trackEvent("placeCall@onFailure")
                if (call !== placeCallRequest || callState.value != 1) return
                fail(-1, t.message)
            }
        })
    }

    /** Places the same call again after the other side did not answer in time. */
    fun restartCall() {
        val user = currentUser ?: return
        hangUp(false)
        startCall(user, callType)
    }

    fun answer() {
        val invitation = incomingInvitation ?: return
        stopRing()
        callState.value = 3
        channelName.value = invitation.channelId
        callApi.joinCall(invitation.channelId).enqueue(object : Callback<ApiResponse<CallTokenBean>> {
            override fun onResponse(call: Call<ApiResponse<CallTokenBean>>, response: Response<ApiResponse<CallTokenBean>>) {
                if (incomingInvitation !== invitation) return
                val body = response.body()
                val token = body?.takeIf { it.isSuccess() }?.data?.token
                if (token == null) {
                    rtmClient.rtmCallManager.refuseRemoteInvitation(invitation, null)
                    fail(body?.code ?: response.code(), body?.msg)
                } else joinChannel(token, invitation.channelId)
            }

            override fun onFailure(call: Call<ApiResponse<CallTokenBean>>, t: Throwable) {
                Analytics.trackEvent("joinCall@onFailure")
                if (incomingInvitation !== invitation) return
                fail(-1, t.message)
            }
        })
    }

    /** The invitation went through (sent, or an incoming one accepted). */
    fun onCallAccepted() {
        main.post {
            if (callState.value == 1) callState.value = 2
            else if (incomingInvitation != null && callState.value == 2) callState.value = 3
        }
    }

    /** The other side is in the channel: the server starts the call and charges its first minute. */
    fun updateRtmToken(channel: String) {
        callApi.startCall(channel).enqueue(object : Callback<ApiResponse<CallDetailBean>> {
            override fun onResponse(call: Call<ApiResponse<CallDetailBean>>, response: Response<ApiResponse<CallDetailBean>>) {
                val body = response.body()
                val detail = body?.takeIf { it.isSuccess() }?.data
                if (detail == null) {
                    fail(body?.code ?: response.code(), body?.msg)
                    return
                }
                // A rejoin during the call finds it started already: the clock runs on.
                if (callState.value != 5) {
                    startDuration += durationLiveData.value ?: 0
                    durationLiveData.value = 0
                    callState.value = 5
                }
                updateCovered(detail)
            }

            override fun onFailure(call: Call<ApiResponse<CallDetailBean>>, t: Throwable) {
                Analytics.trackEvent("startCall@onFailure")
                endCall(channel, EndCallCode.DEFAULT)
            }
        })
    }

    /** Each minute of a connected call: the server charges it, or ends the call on a short balance. */
    fun chargeMinute() {
        val channel = channelName.value ?: return
        callApi.syncCall(channel).enqueue(object : Callback<ApiResponse<CallDetailBean>> {
            override fun onResponse(call: Call<ApiResponse<CallDetailBean>>, response: Response<ApiResponse<CallDetailBean>>) {
                val body = response.body()
                val detail = body?.takeIf { it.isSuccess() }?.data
                if (detail != null) {
                    updateCovered(detail)
                } else if (body != null && callState.value == 5) {
                    callState.value = 6
                    report(CallError(body.code, body.msg))
                    endCall(channel, EndCallCode.DEFAULT)
                }
            }

            override fun onFailure(call: Call<ApiResponse<CallDetailBean>>, t: Throwable) {
                Analytics.trackEvent("syncCall@onFailure")
            }
        })
    }

    private fun updateCovered(detail: CallDetailBean) {
        val minutes = detail.minutes + if (detail.price > 0) detail.remainCoins / detail.price else 0
        coveredSeconds = minutes * 60
        updateRemainCoins(detail.remainCoins)
        val elapsed = durationLiveData.value ?: 0
        remainSeconds.value = (coveredSeconds - elapsed).toInt().coerceAtLeast(0)
    }

    /** The balance the server reports after a charge or at the end of a call. */
    fun updateRemainCoins(remainCoins: Long?) {
        remainCoins?.let { UserStatus.account.gemsBalance = it }
    }

    // ---- ending

    /**
     * This user hangs up: refuse a ringing call, cancel one not yet connected (the screen that
     * rang or placed it closes, as on any call given up), end a connected one.
     */
    fun hangUp() = hangUp(true)

    private fun hangUp(close: Boolean) {
        val channel = channelName.value
        stopRing()
        when {
            callState.value == 5 -> endCall(channel, EndCallCode.DEFAULT)
            incomingInvitation != null -> {
                rtmClient.rtmCallManager.refuseRemoteInvitation(incomingInvitation, null)
                incomingInvitation?.channelId?.let { callApi.refuseCall(it).enqueue(LeaveChannelTokenCallback()) }
                leaveChannel()
                resetCall()
                if (close) report(CallError(0, null))
            }
            else -> {
                outgoingInvitation?.let { rtmClient.rtmCallManager.cancelLocalInvitation(it, null) }
                channel?.let { callApi.cancelCall(it).enqueue(LeaveChannelCallback()) }
                leaveChannel()
                resetCall()
                if (close) report(CallError(0, null))
            }
        }
    }

    fun hangUp(channel: String, code: EndCallCode) {
        endCall(channel, code)
    }

    /** Ends the call on the server (EndCallCallback reads the bill) and leaves the channel. */
    fun endCall(channel: String? = channelName.value, code: EndCallCode = EndCallCode.DEFAULT) {
        stopRing()
        leaveChannel()
        incomingInvitation = null
        outgoingInvitation = null
        if (channel == null) {
            // No channel, so no call took place: it is given up, as hangUp's unconnected branches do.
            resetCall()
            report(CallError(0, null))
            return
        }
        if (callState.value != 0) callState.value = 6
        // The screens have seen the end: the line is free for the next call (0 lets a call ring).
        resetCall()
        retryEndCall(channel, code)
    }

    fun retryEndCall(channel: String, code: EndCallCode) {
        callApi.endCall(channel, code.code).enqueue(EndCallCallback(this, code, channel))
    }

    fun leaveChannel() {
        connectingTimer?.cancel()
        connectingTimer = null
        rtcEngine?.leaveChannel()
    }

    private fun resetCall() {
        callState.value = 0
        channelName.value = null
        incomingInvitation = null
        outgoingInvitation = null
        coveredSeconds = 0
        startDuration = 0
    }

    /** A step failed before the call was connected: report it and give the call up. */
    private fun fail(code: Int, message: String?) {
        leaveChannel()
        resetCall()
        report(CallError(code, message))
    }

    /** The screens open now hear of the error; it is not left for the next call's screens. */
    private fun report(error: CallError) {
        callError.value = error
        callError.value = null
    }

    // ---- messages and notices

    fun showStatusMessage(channel: String?, resId: Int, status: MessageStatus?) {
        ToastUtil.showShort(context, context.getString(resId))
        if (channel != null && status != null) sendStatusMessage(channel, status)
    }

    fun showCallFailure(channel: String?, resId: Int, status: MessageStatus?) {
        stopRing()
        channel?.let { callApi.leaveCall(it).enqueue(LeaveChannelCallback()) }
        currentUser?.let { user -> status?.let { sendCallMessage(user, "", it) } }
        fail(-1, context.getString(resId))
    }

    fun sendNotice(channel: String?, resId: Int, status: MessageStatus?) {
        main.post { showCallFailure(channel ?: channelName.value, resId, status) }
    }

    fun sendStatusMessage(channel: String, status: MessageStatus) {
        val peer = currentUser?.userId ?: return
        val text = JSON.toJSONString(mapOf("key" to "callStatus", "channelName" to channel, "status" to status.name))
        rtmClient.sendMessageToPeer(peer, rtmClient.createMessage(text), SendPeerMessageCallback())
    }

    /** Records how the call went (its status and duration) in the chat with the other side. */
    fun sendCallMessage(user: AnchorInfo, duration: String, status: MessageStatus) {
        ConversationMessageUtils.sendVideoCallStatus(user.userId, user.userName, duration, status, true)
    }

    // ---- incoming calls

    fun bindIncomingInvitation(invitation: RemoteInvitation) {
        callEndResult.value = null
        incomingInvitation = invitation
        channelName.value = invitation.channelId
    }

    fun notifyIncomingCall(invitation: RemoteInvitation) {
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
        ringtone?.play()
        val intent = Intent(callAction()).setPackage(context.packageName)
            .putExtra("caller_id", invitation.callerId)
            .putExtra("caller_channel", invitation.channelId)
        context.sendBroadcast(intent)
    }

    fun stopRing() {
        ringtone?.stop()
        ringtone = null
    }

    // ---- media

    private fun joinChannel(token: String, channel: String) {
        startDuration = 0
        coveredSeconds = 0
        durationLiveData.value = 0
        connectingTimer?.cancel()
        connectingTimer = Timer().apply { schedule(ConnectingTimerTask(this@LiveManager), CONNECTING_TIMEOUT) }
        rtcEngine?.joinChannel(token, channel, null, userId?.toIntOrNull() ?: 0)
    }

    fun setLocalUid(uid: Int) {
        localUid = uid
    }

    fun setRemoteUid(uid: Int) {
        remoteUid = uid
    }

    /** The other side joined: the connecting watch is over. */
    fun resetRtcState(state: Int) {
        rtcState = state
        connectingTimer?.cancel()
        connectingTimer = null
    }

    fun setupLocalVideo(context: Context?, container: ViewGroup, uid: Int): VideoCanvas? {
        context ?: return null
        localUid = uid
        val view = RtcEngine.CreateRendererView(context)
        container.removeAllViews()
        container.addView(view)
        return VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, 0).also {
            rtcEngine?.setupLocalVideo(it)
            rtcEngine?.startPreview()
        }
    }

    fun setupRemoteVideo(context: Context?, container: ViewGroup, uid: Int): VideoCanvas? {
        context ?: return null
        remoteUid = uid
        val view = RtcEngine.CreateRendererView(context)
        container.removeAllViews()
        container.addView(view)
        return VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid).also { rtcEngine?.setupRemoteVideo(it) }
    }

    fun switchCamera() {
        rtcEngine?.switchCamera()
    }

    /** RTM invitation events, handled on the main thread. */
    private inner class CallEvents : RtmCallEventListener {
        override fun onLocalInvitationReceivedByPeer(localInvitation: LocalInvitation?) {}
        override fun onLocalInvitationAccepted(localInvitation: LocalInvitation?, response: String?) {
            main.post { localInvitationAccepted() }
        }
        override fun onLocalInvitationRefused(localInvitation: LocalInvitation?, response: String?) {
            main.post { localInvitationRefused(localInvitation) }
        }
        override fun onLocalInvitationCanceled(localInvitation: LocalInvitation?) {}
        override fun onLocalInvitationFailure(localInvitation: LocalInvitation?, errorCode: Int) {
            main.post { localInvitationFailure(errorCode, localInvitation) }
        }
        override fun onRemoteInvitationReceived(remoteInvitation: RemoteInvitation?) {
            main.post { remoteInvitationReceived(remoteInvitation) }
        }
        override fun onRemoteInvitationAccepted(remoteInvitation: RemoteInvitation?) {}
        override fun onRemoteInvitationRefused(remoteInvitation: RemoteInvitation?) {}
        override fun onRemoteInvitationCanceled(remoteInvitation: RemoteInvitation?) {
            main.post { remoteInvitationCanceled(remoteInvitation) }
        }
        override fun onRemoteInvitationFailure(remoteInvitation: RemoteInvitation?, errorCode: Int) {
            main.post { remoteInvitationFailure(errorCode, remoteInvitation) }
        }
    }

    companion object {
        private const val AGORA_APP_ID = ""
        private const val CONNECTING_TIMEOUT = 15_000L

        @JvmStatic
        val instance: LiveManager by lazy(InstanceInitializer)

        /** The broadcast that announces an incoming call to CallBroadcastReceiver. */
        @JvmStatic
        fun callAction() = "com.fendelix.chat.action.INCOMING_CALL"
    }
}
