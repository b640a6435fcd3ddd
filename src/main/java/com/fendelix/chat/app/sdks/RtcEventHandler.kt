package com.fendelix.chat.app.sdks

import com.fendelix.chat.util.log.LogHelper
import com.microsoft.appcenter.analytics.Analytics

import io.agora.rtc.IRtcEngineEventHandler

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class RtcEventHandler(private val manager: LiveManager) : IRtcEngineEventHandler() {

	override fun onConnectionLost() {
		super.onConnectionLost()
		Analytics.trackEvent("onConnectionLost")
	}

	override fun onConnectionStateChanged(state: Int, reason: Int) {
		super.onConnectionStateChanged(state, reason)
		// Only reason 3 starts connectionStateChangedTask.
		if (reason == 3) {
			GlobalScope.launch(Dispatchers.Main) {
				connectionStateChangedTask(this@RtcEventHandler)
			}
		}
	}

	override fun onError(err: Int) {
		super.onError(err)
		LogHelper.debug("LiveManager", "onError$err")
		Analytics.trackEvent("onError$err")
	}

	override fun onJoinChannelSuccess(
		channel: String?,
		uid: Int,
		elapsed: Int
	) {
		super.onJoinChannelSuccess(channel, uid, elapsed)
		// When callState is 0, no invitation is accepted or sent.
		if (manager.callState.value == 0) {
			return
		}
		LogHelper.debug("LiveManager", "channel:$channel" + "uid:" + uid + "elapsed:" + elapsed)
		// An incoming invitation wins; the outgoing one is sent only when there is no incoming
		// one.
		manager.incomingInvitation?.run {
			manager.rtmClient.rtmCallManager
				.acceptRemoteInvitation(this, rtcAcceptCallback)
		} ?: let {
			manager.outgoingInvitation?.run {
				manager.rtmClient.rtmCallManager
					.sendLocalInvitation(this, rtcSendCallback)
			}
		}
	}

	override fun onRemoteVideoStateChanged(
		uid: Int,
		state: Int,
		reason: Int,
		elapsed: Int
	) {
		super.onRemoteVideoStateChanged(uid, state, reason, elapsed)
		LogHelper.debug("LiveManager", "onRemoteVideoStateChanged$uid")
	}

	override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {
		super.onRtcStats(stats)
		// Seconds since manager.startDuration; null stats counts as 0, and a negative result is
		// clamped to 0 below.
		val currentTime = (stats?.totalDuration ?: 0) - manager.startDuration
		val duration = if (currentTime >= 0) currentTime else 0
		// Charges on each exact multiple of 60 seconds (60, 120, ...), never at 0, and only while
		// callState is 5.
		if (duration > 59 && duration % 60 == 0) {
			if (manager.callState.value == 5) {
				manager.chargeMinute()
			}
		}
		manager.durationLiveData.postValue(duration)
	}

	override fun onUserJoined(uid: Int, elapsed: Int) {
		super.onUserJoined(uid, elapsed)
		// Uids 8889 through 9998 are skipped here and in onUserOffline alike.
		if (uid in 8889..9998) {
			return
		}
		GlobalScope.launch(Dispatchers.Main) {
			userJoinedTask(this@RtcEventHandler, uid)
		}
	}

	override fun onUserOffline(uid: Int, reason: Int) {
		super.onUserOffline(uid, reason)
		LogHelper.debug("LiveManager", "onUserOffline:$uid")
		if (uid in 8889..9998) {
			return
		}
		GlobalScope.launch(Dispatchers.Main) {
			userOfflineTask(this@RtcEventHandler, uid)
		}
	}
}
