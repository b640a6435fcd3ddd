/*
 * Shows an auto call screen that sets the shared call state to 2 on view creation and starts a
 * timer. The timer calls hangup after RandomUtil.randomInt(18, 25) seconds, unless answer cancels
 * it first or the fragment reaches ON_DESTROY. answer and hangup both use LiveManager only when
 * the call state is not 0; otherwise they finish the activity through onError.
 * mAutoCancelHangupDisposable links the two: answer sets it to null, so a later hangup does not
 * increase the AIBHelper round.
 */
package com.fendelix.chat.module.live.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose.autoDisposable
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.fendelix.chat.app.sdks.LiveManager
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.module.helper.AIBHelper
import com.fendelix.chat.module.helper.VideoChatPriceCache
import com.fendelix.chat.module.message.conversations.ConversationMessageUtils
import com.fendelix.chat.util.RandomUtil
import com.fendelix.chat.util.ToastUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AutoCallFragment: BaseLiveFragment() {
    private var mAutoCancelHangupDisposable: Disposable? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the state to 2 so that the not-0 checks in answer and hangup pass.
        LiveManager.instance.callState.value = 2
        // 随机18~25秒后自动挂断
        mAutoCancelHangupDisposable = Observable.timer(RandomUtil.randomInt(18, 25).toLong(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ hangup() }) {}
    }

    override fun answer() {
        // Cancels the pending auto hangup. Setting the field to null also tells hangup that the
        // call was answered.
        mAutoCancelHangupDisposable?.dispose()
        mAutoCancelHangupDisposable = null
        if (userInfo == null) {
            onError(0, null, true)
            return
        }
        // Uses this user's cached video chat price. If the user has too few gems, the recharge
        // screen is shown and no call starts.
        if (!UserStatus.hasEnoughGems(VideoChatPriceCache.instance.getVideoChatPrice(userInfo?.userId))) {
            showRecharge()
            return
        }
        val manager = LiveManager.instance
        val callState = manager.callState.value
        if (callState == null || callState != 0) {
            manager.startCall(userInfo!!, callType)
            // Hides the answer controls once the call starts.
            dataBinding.connectingLayout.viewShake.visibility = View.GONE
            dataBinding.connectingLayout.llAnswer.visibility = View.GONE
            dataBinding.connectingLayout.space.visibility = View.GONE

            closeTimerDisable()
        } else {
            onError(0, null, true)
        }
    }

    override fun hangup() {
        // Still set when hangup comes from the timer or before answering, so the round goes up
        // only for calls that were never answered.
        if (mAutoCancelHangupDisposable != null) {
            val helper = AIBHelper.getInstance()
            val round = helper.getRound()
            helper.setRound(round + 1)
        }
        val manager = LiveManager.instance
        val callState = manager.callState.value
        if (callState == null || callState != 0) {
            manager.endCall()
            if (userInfo != null) {
                // Sends a CallWithRejected status message to the other user.
                ConversationMessageUtils.sendVideoCallStatus(
                    userInfo!!.userId,
                    userInfo!!.userName,
                    "",
                    LiveManager.MessageStatus.CallWithRejected,
                    true
                )
            }
        } else {
            onError(0, null, true)
        }
    }

    /**
     * Ignores code. It shows a toast only when errorMsg is not null and finishes the activity only
     * when needFinish is true.
     */
    override fun onError(code: Int, errorMsg: String?, needFinish: Boolean) {
        if (errorMsg != null) ToastUtil.showShort(requireContext(), errorMsg)
        if (needFinish) activity?.finish()
    }

    companion object {
        const val TAG = "AutoCallFragment"

        fun newInstance(bundle: Bundle) = AutoCallFragment().apply {
            arguments = bundle
        }
    }
}
