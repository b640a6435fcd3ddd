/*
 * Drives a ringing call screen on top of BaseLiveFragment. On creation it checks that a remote
 * user is present and that the current call state allows a call, then asks LiveManager to start
 * one. Answering is allowed only when the gem balance covers the cached video price for that user.
 * Otherwise recharge is offered. Errors show any message as a toast, and local errors close the
 * hosting activity.
 */
package com.fendelix.chat.module.live.ui

import android.os.Bundle
import android.view.View
import com.fendelix.chat.R
import com.fendelix.chat.app.sdks.LiveManager
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.module.helper.VideoChatPriceCache
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.ToastUtil
import java.util.Timer

class RingFragment : BaseLiveFragment() {
    private var timer: Timer? = null

    override fun answer() {
        // The price is looked up by the remote user's id. Without enough gems the answer never
        // reaches the base class.
        if (!UserStatus.hasEnoughGems(VideoChatPriceCache.instance.getVideoChatPrice(userInfo?.userId))) {
            showRecharge()
            return
        }
        dataBinding.connectingLayout.viewShake.visibility = View.GONE
        dataBinding.connectingLayout.llAnswer.visibility = View.GONE
        dataBinding.connectingLayout.space.visibility = View.GONE
        super.answer()
    }

    override fun hangup() {
        super.hangup()
        timer?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no remote user there is nothing to call, so the error closes the activity at once.
        if (null == userInfo) {
            onError(0, ResUtils.getString(R.string.call_failed_remote_user_not_exist_text), true)
            return
        }
        val status = LiveManager.instance.callState.value

        // A call status of 0 closes the screen instead of starting the call
        if (status == 0) {
            onError(0, null, true)
            return
        }
        LiveManager.instance.startCall(userInfo!!, callType)
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Replaces the base error handling without calling super. Remote errors only show a toast and
     * leave the screen open.
     */
    override fun onError(code: Int, message: String?, isLocal: Boolean) {
        if (null != message) {
            ToastUtil.showShort(requireContext(), message)
        }
        if (isLocal) {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding.connectingLayout.root.visibility = View.VISIBLE

    }

    override fun showConnectingView() {
        super.showConnectingView()
        dataBinding.connectingLayout.tvAwaiting.text = String.format(ResUtils.getString(R.string.face_calling_you), userInfo?.userName)
    }

    companion object {
        const val TAG = "RingFragment"

        /**
         * Arguments are attached before the fragment is added, so the framework keeps them when it
         * recreates the fragment.
         */
        fun newInstance(args: Bundle): RingFragment {
            val fragment = RingFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
