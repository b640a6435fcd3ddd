/*
 * Runs the screen for a one-to-one video call, from the animated connecting view through the live
 * conversation to the end of the call. The call logic lives in LiveManager, and the fragment
 * follows it through that class's LiveData. callState decides which layout is shown and when the
 * call ends. callError closes or toasts, channelName feeds gift and hang-up calls, and
 * remainSeconds drives the clock. IM messages, EventBus events and RechargeStatusManager callbacks
 * add chat bubbles, gift animations, balance updates and recharge prompts. Registration happens in
 * onCreate and onViewCreated and is undone in release and onDestroy. callState is observed
 * forever, so release must remove that observer.
 */
package com.fendelix.chat.module.live.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioConversationActivity
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.FollowUser
import com.fendelix.chat.app.event.PropEvent
import com.fendelix.chat.app.event.UserAccountEvent
import com.fendelix.chat.app.sdks.IMManager
import com.fendelix.chat.app.sdks.LiveManager
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.callback.ItemClickListener
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.data.model.chat.ChatMsg
import com.fendelix.chat.data.model.chat.VPBProp
import com.fendelix.chat.data.model.user.User
import com.fendelix.chat.databinding.FragmentFaceLiveBinding
import com.fendelix.chat.module.billing.DirectPurchaseViewModel
import com.fendelix.chat.module.billing.coin.BottomCoinStoreFragment
import com.fendelix.chat.module.billing.coin.PurchaseCallback
import com.fendelix.chat.module.chat.helper.DownloadManager
import com.fendelix.chat.module.chat.helper.PropResources
import com.fendelix.chat.module.helper.RechargeStatusManager
import com.fendelix.chat.module.helper.RewardCountDownManager
import com.fendelix.chat.module.helper.VideoChatPriceCache
import com.fendelix.chat.module.live.AlioLiveActivity
import com.fendelix.chat.module.live.adapter.VideoChatMessageAdapter
import com.fendelix.chat.module.live.callback.LiveEventListener
import com.fendelix.chat.module.live.callback.StateListener
import com.fendelix.chat.module.live.view.ClockCountDownView
import com.fendelix.chat.module.live.view.VideoChatInputView
import com.fendelix.chat.module.message.conversations.ConversationMessageUtils
import com.fendelix.chat.module.state.EndCallCode
import com.fendelix.chat.module.ui.dialog.RemainTimeDialog
import com.fendelix.chat.module.ui.dialog.ReportDialog
import com.fendelix.chat.util.AnimationHelper
import com.fendelix.chat.util.AudioPlayer
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.TimeFormatUtils
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.removeSelf
import com.fendelix.chat.module.live.view.CountDownRing
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage
import com.tencent.qcloud.tim.uikit.modules.chat.model.ProductOrderMessage
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import io.agora.rtc.video.VideoCanvas
import java.util.Timer
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频通话，转接，取消呼叫等
 */
@Suppress("unused")
class FaceLiveFragment : Fragment(), RechargeStatusManager.StatusListener {

    /**
     * Holds the tag constant and a factory that attaches the caller's bundle as the fragment
     * arguments.
     */
    companion object {
        const val TAG = "FaceLiveFragment"

        /**
         * The bundle must carry the keys read by the lazy fields below: "user_info", "call_type"
         * and "online_status". A missing user_info makes onViewCreated close the screen.
         */
        fun newInstance(bundle: Bundle) = FaceLiveFragment().apply { arguments = bundle }
    }

    /**
     * Assigned in onCreateView. release checks isInitialized before using it, because reading an
     * unassigned lateinit property throws.
     */
    lateinit var dataBinding: FragmentFaceLiveBinding

    /**
     * Null when the arguments are missing or hold something other than an AnchorInfo.
     * onViewCreated finishes the activity in that case. The click handlers are bound only after
     * that check, so the later userInfo!! uses are reached only with a user present.
     */
    private val userInfo: AnchorInfo? by lazy {
        // 用户信息
        arguments?.getSerializable("user_info") as? AnchorInfo
    }
    /**
     * Falls back to 0 when there are no arguments; Bundle.getInt also returns 0 for an absent key.
     * The value is passed unchanged to LiveManager.startCall in answer.
     */
    private val callType: Int by lazy {
        // Read once on first access and cached by lazy, so later changes to the arguments are not
        // seen.
        arguments?.getInt("call_type") ?: 0
    }
    /**
     * Chooses between two sets of connecting controls and animations. When true it uses reject,
     * shake, the ring sound and groupCall. When false it uses call, message and continue.
     */
    private val online: Boolean by lazy {
        // 用户是否线上
        arguments?.getBoolean("online_status") ?: false
    }

    // 当前通话频道
    private var channel: String? = null
    /**
     * Kept so showQuitDlg can refuse to open a second copy while one is showing, and so release
     * can dismiss it.
     */
    private var quitDialog: AlertDialog? = null
    /**
     * Created once by showRemainTimeDialog and reused on later calls. release dismisses it.
     */
    private var remainTimeDialog: RemainTimeDialog? = null

    // 是否己显示过礼物引导
    private var showGiftGuide =
        ConfigPreferences.instance.getBoolean("video_gift_guide_has_show")

    // 聊天消息显示适配器
    private val chatMsgsAdapter: VideoChatMessageAdapter by lazy {
        // Created on first use. It is attached to rvChat in showConversationView, and
        // updateChatMsgs appends to it.
        VideoChatMessageAdapter()
    }

    // 视频关闭定时器
    private var closeTimer: Timer? = null

    /**
     * Returned by setupRemoteVideo in renderVideo. After switchRender its view may sit in the
     * small window instead, so the label holds only until the first swap.
     */
    private var mRemoteVideo: VideoCanvas? = null  // 主窗口
    /**
     * Returned by setupLocalVideo. switchRender reads its view's parent to decide which way to
     * swap.
     */
    private var mLocalVideo: VideoCanvas? = null  // 小窗口

    /**
     * Registration here is paired with unregistering in onDestroy, so events and recharge
     * callbacks stop once the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 注册总线事件观察
        EventBusUtil.register(this)
        // 增加充值结果通知方式
        RechargeStatusManager.getShared().addListener(this)
    }

    /**
     * Inflates the data-bound layout that holds both the connecting and the conversation
     * sub-layouts.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        dataBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_face_live, container, false
        )
        // Lets LiveData used by binding expressions in the layout refresh the views while this
        // owner is active.
        dataBinding.lifecycleOwner = this@FaceLiveFragment
        return dataBinding.root
    }

    /**
     * Order matters here. The user check runs first, then the click handlers, then the LiveData
     * observers, and finally the connecting view is shown with the conversation layout hidden.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no user there is nothing to show. onError toasts the disconnect text and finishes
        // the activity.
        if (userInfo == null) {
            onError(0, ResUtils.getString(R.string.toast_disconnect), true)
            return
        }
        // The conversation layout reports its taps to LiveCallbacks, and the connecting layout
        // reports its taps to CallActions.
        dataBinding.conversationLayout.setClick(LiveCallbacks())
        dataBinding.connectingLayout.setClick(CallActions())

        // 监听通话错误
        LiveManager.instance.callError.observe(viewLifecycleOwner, Observer<LiveManager.CallError?> { callError ->
            // A cleared error (a new call starts) is no error.
            if (callError == null) return@Observer
            // The current call state picks how an error is handled. Example: an error that arrives
            // while the state is 6 only shows a toast. Any other state, including null, also
            // finishes the activity.
            val status = LiveManager.instance.callState.value
            if (status == null || status != 6) {
                onError(callError.code, callError.message, true)
            } else
                onError(callError.code, callError.message, false)
        })

        // 监测通话状态
        LiveManager.instance.callState.observeForever(statusLiveDataObserver)
        // Only non-empty names replace channel, so an empty or null emission keeps the last
        // channel for sendGift, showQuitDlg and the report event.
        LiveManager.instance.channelName.observe(viewLifecycleOwner, Observer<String?> {
            if (!it.isNullOrEmpty()) {
                channel = it
            }
        })

        // Seeds the elapsed-time label with the formatted value of 1000 ms. toEndCall later reads
        // this label's text and passes it to the end page.
        dataBinding.conversationLayout.tvCurrentTime.text = TimeFormatUtils.formatDuration(1000L)
        // The observer receives the fragment itself and is bound to the view lifecycle, so it
        // stops with the view.
        LiveManager.instance.remainSeconds.observe(viewLifecycleOwner, FaceLiveFragmentTimeObserver(this))

        // 检测新聊天消息
        IMManager.messageEvent.observe(viewLifecycleOwner, Observer<MessageInfo> {
            // Every IM message reaches handleReceivedMessage, which drops any that were not sent
            // by this call's user.
            handleReceivedMessage(it)
        })

        // The connecting layout is visible and the conversation layout hidden until the state
        // observer sees 5 and swaps them.
        dataBinding.connectingLayout.root.visibility = View.VISIBLE
        dataBinding.conversationLayout.root.visibility = View.GONE

        showConnectingView()
    }

    /**
     * When the activity is finishing, resources are released at pause rather than at destroy, so
     * ringing audio and dialogs stop sooner. onDestroy calls release again.
     */
    override fun onPause() {
        super.onPause()
        if (activity != null && requireActivity().isFinishing) {
            release()
        }
    }

    /**
     * Releases call resources, then unregisters from EventBus and RechargeStatusManager, mirroring
     * onCreate.
     */
    override fun onDestroy() {
        release()
        EventBusUtil.unregister(this)

        // 移除充值结果监昕
        RechargeStatusManager.getShared().removeListener(this)
        super.onDestroy()
    }

    /**
     * Opens a new bottom coin store unless a child fragment tagged "CoinStore" is already visible.
     * The source string is passed to newInstance.
     */
    fun showCoinStore(source: String) {
        val tag = "CoinStore"
        val fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment == null || !fragment.isVisible) {
            // This local shadows the fragment found above and is the new store instance.
            val fragment = BottomCoinStoreFragment.newInstance(source)
            fragment.iBillingDialogListener = (object : PurchaseCallback {
                override fun onResult(success: Boolean) {
                    val status = LiveManager.instance.callState.value
                    // Both the result and the cancel callback treat call state 0 alike: onError
                    // finishes the activity with no toast, because the message is null. Other
                    // states leave the call running.
                    if (status != null && status == 0) {
                        onError(0, null, true)
                    }
                }

                override fun onCancel() {
                    val status = LiveManager.instance.callState.value
                    if (status != null && status == 0) {
                        onError(0, null, true)
                    }
                }
            })
            fragment.show(childFragmentManager)
        }
    }

    /**
     * Delivered on the main thread because it updates views. The gift panel gets the new gem
     * balance, and the countdown is recomputed from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChange(accountInfo: UserAccountEvent) {
        // 根据余额更新通话时长
        dataBinding.conversationLayout.giftsView.updateCoins(accountInfo.account.gemsBalance, true)
        showCountDown()
    }

    /**
     * 当前视频通话状态观察对象
     */
    private val statusLiveDataObserver: Observer<Int> by lazy {
        // Registered with observeForever, so it also fires while the view is stopped. release
        // removes it. States other than 3, 5 and 6 are ignored.
        Observer<Int> {
            when (it) {
                // State 3 switches the connecting view to its calling look.
                3 -> closeTimerDisable()
                5 -> {
                    // In state 5 the close timer is cancelled, the phone vibrates and ringing
                    // audio stops. The layouts are then swapped and the conversation view is
                    // filled. This runs each time state 5 is emitted.
                    closeTimer?.cancel()
                    vibrate()
                    AudioPlayer.stopWithCallback()
                    dataBinding.connectingLayout.root.visibility = View.GONE
                    dataBinding.conversationLayout.root.visibility = View.VISIBLE

                    showConversationView()
                }
                6 -> {
                    // If the coin store is open when state 6 arrives, the state is reset to 0 and
                    // the countdown and clock are hidden, so the user can finish buying. The
                    // nested dispatch of 0 matches no branch here. When the store later reports a
                    // result or is cancelled, it sees state 0 and closes the screen.
                    if (isShowDialog()) {
                        // 充值弹窗还在显示
                        LiveManager.instance.callState.value = 0
                        dataBinding.conversationLayout.tvCurrentTime.visibility = View.GONE
                        dataBinding.conversationLayout.countDownView.cancelCountDown()
                        dataBinding.conversationLayout.countDownView.visibility = View.GONE
                    } else {
                        // With no store open, state 6 goes straight to the end-call pages.
                        toEndCall()
                    }
                }
            }
        }
    }

    /**
     * In Android's vibrate(long[], repeat) pattern the first value is a wait. This waits 200 ms,
     * vibrates 200 ms, waits 200 ms, then vibrates 200 ms, and -1 means no repeat. Any Throwable
     * is swallowed, so vibration trouble never interrupts the state change.
     */
    private fun vibrate() {
        try {
            val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator?.vibrate(longArrayOf(200, 200, 200, 200), -1)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Attached to the countdown view by showCountDown. Only the twenty callback acts, and it opens
     * the remain-time dialog.
     */
    private val remainListener = object : ClockCountDownView.RemainListener {
        override fun onTwentyLeft() {
            // 显示倒计时最后用户支付弹窗
            showRemainTimeDialog()
        }

        override fun onThirtyLeft() {
            // no op
        }
    }

    /**
     * Divides the gem balance by the per-user price, and showCountDown treats the quotient as
     * minutes. Long division floors: a balance of 250 at price 60 gives 4. A zero balance returns
     * 0 without dividing.
     */
    private fun availableMinute(): Long {
        val videoChatPrice =
            VideoChatPriceCache.instance.getVideoChatPrice(userInfo?.userId)
        val balance = UserStatus.gemsBalance2
        return if (balance == 0L) 0 else balance / videoChatPrice
    }

    /**
     * Picks one of three countdown modes from the minutes the balance covers and from whether the
     * countdown is already running.
     */
    private fun showCountDown() {
        val availableMinute = availableMinute()
        // With more than 3 minutes covered, no countdown is shown.
        if (availableMinute > 3) {
            dataBinding.conversationLayout.countDownView.cancelCountDown()
            dataBinding.conversationLayout.countDownView.visibility = View.GONE
        } else if (!dataBinding.conversationLayout.countDownView.isRunning() &&
            availableMinute > 0L
        ) {
            // First start with 1 to 3 minutes covered counts down exactly that many whole minutes.
            // Example: 2 minutes gives 120000 ms.
            dataBinding.conversationLayout.countDownView.startCountDown(
                TimeUnit.MINUTES.toMillis(availableMinute)
            )
            dataBinding.conversationLayout.countDownView.setRemainListener(remainListener)
            dataBinding.conversationLayout.countDownView.visibility = View.VISIBLE
        } else {
            dataBinding.conversationLayout.countDownView.cancelCountDown()
            // This branch is taken for 0 minutes, or for a countdown already running with 1 to 3
            // minutes. It restarts from minutes+1 less the seconds already used in the current
            // minute. Example: 0 minutes with remainSeconds 125 gives 60000 − 5×1000 = 55000 ms.
            // Example: 2 minutes with remainSeconds 30 gives 180000 − 30000 = 150000 ms.
            var millis = TimeUnit.MINUTES.toMillis(availableMinute + 1L)
            val remainSeconds = LiveManager.instance.remainSeconds.value ?: 0
            millis -= (remainSeconds % 60).toLong() * 1000
            dataBinding.conversationLayout.countDownView.startCountDown(millis)
            dataBinding.conversationLayout.countDownView.setRemainListener(remainListener)
            dataBinding.conversationLayout.countDownView.visibility = View.VISIBLE
        }
    }

    /**
     * 充值弹窗是否正在显示
     */
    private fun isShowDialog(): Boolean {
        // Looks up the same "CoinStore" tag that showCoinStore checks. The state 6 handler uses it
        // to keep the screen open during a purchase.
        val fragment = childFragmentManager.findFragmentByTag("CoinStore")
        return fragment != null && fragment.isVisible
    }

    /**
     * Appends the bubble and scrolls to the new last index. Example: after the fifth message,
     * itemCount is 5, so position 4 is shown.
     */
    private fun updateChatMsgs(message: ChatMsg) {
        chatMsgsAdapter.addData(message)
        val position = chatMsgsAdapter.itemCount - 1
        dataBinding.conversationLayout.rvChat.scrollToPosition(position)
    }

    /**
     * Wires the gift panel, the floating layout and the text input for the conversation view. It
     * runs from showConversationView, so each state 5 emission sets the listeners again.
     */
    private fun initWidgets() {
        dataBinding.conversationLayout.tvGiftTips.setText(R.string.tip_content_gift)
        // The tip stays visible until LiveCallbacks.onConnected sets and stores the flag. Later
        // screens read the stored value and keep the tip hidden.
        if (!showGiftGuide) {
            dataBinding.conversationLayout.tvGiftTips.visibility = View.VISIBLE
        }
        dataBinding.conversationLayout.giftsView.setFragmentManager(childFragmentManager)
        // Picking a gift goes through sendGift, which checks the balance first.
        dataBinding.conversationLayout.giftsView.setOnItemClickListener(object : ItemClickListener<VPBProp> {
            override fun onItemClick(prop: VPBProp) {
                sendGift(prop)
            }
        })
        // Any recharge tap opens the store; the accepted value is not read.
        dataBinding.conversationLayout.giftsView.setOnRechargeClickListener(object : ValueCallback<Boolean> {
            override fun onValue(accepted: Boolean) {
                showCoinStore("face_live_gift_tap")
            }
        })
        // Fills the gift panel from the main info's prop categories and then shows the current gem
        // balance.
        dataBinding.conversationLayout.giftsView.reload(
            UserCenter.instance.getMainInfoOrDefault().propCategories
        )

        dataBinding.conversationLayout.giftsView.updateCoins(
            UserCenter.instance.getAccountOrDefault().gemsBalance, true
        )
        dataBinding.conversationLayout.giftsView.setFragmentManager(childFragmentManager)
        // When the gift panel opens or closes, the overlay on the conversation root is updated
        // through AnimationHelper. The input view below does the same.
        dataBinding.conversationLayout.giftsView.setOnVisionChangeListener(object : StateListener {
            override fun onStateChanged(show: Boolean, visibility: Boolean, height: Int) {
                AnimationHelper.updateOverlay(
                    dataBinding.conversationLayout.root, show, visibility
                )
            }
        })
        dataBinding.conversationLayout.giftsView.isVideoView = true

        // The floating layout is offset 20 dp toward the screen edge, with the sign flipped for
        // right-to-left layouts.
        if (UiUtils.isRtl(AppSetup.getContext())) {
            dataBinding.conversationLayout.floatLayout.translationX = ResUtils.dp(-20f).toFloat()
        } else {
            dataBinding.conversationLayout.floatLayout.translationX = ResUtils.dp(20f).toFloat()
        }
        dataBinding.conversationLayout.floatLayout.visibility = View.VISIBLE
        dataBinding.conversationLayout.floatLayout.playAnimation()

        // Text typed in the input view is sent to this call's user through sendMessage.
        dataBinding.conversationLayout.inputView.setInputTextEventsListener(object : VideoChatInputView.TextSendListener {
            override fun onTextSend(message: String) {
                sendMessage(userInfo, message)
            }
        })
        dataBinding.conversationLayout.inputView.setOnVisionChangeListener(object : StateListener {
            override fun onStateChanged(show: Boolean, visibility: Boolean, height: Int) {
                AnimationHelper.updateOverlay(
                    dataBinding.conversationLayout.root, show, visibility
                )
            }
        })
    }

    /**
     * Fills the live conversation screen. Video is rendered first, then the user header, then the
     * ring, the widget reset, the chat list, the widgets and the countdown.
     */
    private fun showConversationView() {
        userInfo?.let {
            renderVideo()
            // 显示用户信息
            dataBinding.conversationLayout.ivIcon.setImageURI(it.avatar)
            dataBinding.conversationLayout.videoName.maxWidth =
                ResUtils.getScreenWidth() - ResUtils.dp(100f)
            dataBinding.conversationLayout.videoName.text = it.userName
            // The VIP badge is always hidden on this screen.
            dataBinding.conversationLayout.vipBadge.visibility = View.GONE
            // Gender 2 shows the woman icon; any other value shows the man icon.
            dataBinding.conversationLayout.videoGender.setImageResource(
                if (it.gender == 2) R.drawable.icon_woman else R.drawable.icon_man
            )
        }

        // The ring is clickable only until its listener's onStop fires.
        dataBinding.conversationLayout.cdr.isClickable = true
        dataBinding.conversationLayout.cdr.visibility = View.VISIBLE
        // The ring is started with 6000, and its listener's onStop then makes it not clickable.
        dataBinding.conversationLayout.cdr.start(6000, object : CountDownRing.CountDownListener {
            override fun onStop() {
                dataBinding.conversationLayout.cdr.isClickable = false
            }
        })
        // Resets alpha, offset and visibility so the widgets appear in place, whatever state
        // earlier animations left them in.
        dataBinding.conversationLayout.widgetsContent.alpha = 1.0f
        dataBinding.conversationLayout.widgetsContent.translationY = 0f
        dataBinding.conversationLayout.widgetsContent.visibility = View.VISIBLE
        dataBinding.conversationLayout.rvChat.adapter = chatMsgsAdapter

        initWidgets()

        showCountDown()
    }

    /**
     * Returns early without an activity or a user id. The id must parse as an Int, because toInt
     * throws otherwise. Both canvases are kept so switchRender can move their views.
     */
    private fun renderVideo() {
        val activity = activity ?: return
        val userId = userInfo?.userId ?: return
        val uid = userId.toInt()
        // 设置远程和本地视频
        mRemoteVideo = LiveManager.instance.setupRemoteVideo(
            activity,
            dataBinding.conversationLayout.videoFull,
            uid
        )
        mLocalVideo = LiveManager.instance.setupLocalVideo(
            activity,
            dataBinding.conversationLayout.videoWidget,
            uid
        )
    }

    /**
     * The local view's former parent decides the direction of the swap. Both views are detached
     * first, because a View can only be added to one parent. If the local view had no parent,
     * nothing is moved.
     */
    private fun switchRender() {
        // removeSelf detaches the local view and returns its former parent. That parent is checked
        // against videoWidget and videoFull to pick the swap direction.
        val localView = mLocalVideo?.view
        val parent = if (localView != null) {
            requireNotNull(localView).removeSelf()
        } else null
        if (parent == null) return
        val remoteView = mRemoteVideo?.view
        if (remoteView != null) {
            requireNotNull(remoteView).removeSelf()
        }
        // The view placed in videoWidget gets setZOrderMediaOverlay(true), so its SurfaceView
        // draws above the full-screen one. The full-screen view gets false.
        if (parent == dataBinding.conversationLayout.videoWidget) {
            (mLocalVideo?.view as? SurfaceView)?.setZOrderMediaOverlay(false)
            dataBinding.conversationLayout.videoFull.addView(mLocalVideo?.view)
            (mRemoteVideo?.view as? SurfaceView)?.setZOrderMediaOverlay(true)
            dataBinding.conversationLayout.videoWidget.addView(mRemoteVideo?.view)
        } else if (parent == dataBinding.conversationLayout.videoFull) {
            (mRemoteVideo?.view as? SurfaceView)?.setZOrderMediaOverlay(false)
            dataBinding.conversationLayout.videoFull.addView(mRemoteVideo?.view)
            (mLocalVideo?.view as? SurfaceView)?.setZOrderMediaOverlay(true)
            dataBinding.conversationLayout.videoWidget.addView(mLocalVideo?.view)
        }
    }

    /**
     * Used for state 3 and after answering. It hides the reject control, shows the calling text
     * and starts the calling animation.
     */
    private fun closeTimerDisable() {
        dataBinding.connectingLayout.viewReject.visibility = View.GONE
        dataBinding.connectingLayout.viewConnecting.text = ResUtils.getString(R.string.calling_live)
        dataBinding.connectingLayout.callingAnim.visibility = View.VISIBLE
        dataBinding.connectingLayout.callingAnim.playAnimation()
    }

    /**
     * Clears the incoming-call controls once the user answers. Online calls stop the boom
     * animation and hide the answer and shake controls. It then returns early if there is no user
     * id. Otherwise it fades out groupCall for online calls, or the call, message and continue
     * views for offline calls. Finally it fades in groupConnect and plays the calling animation.
     */
    private fun answerCallView() {
        if (online) {
            dataBinding.connectingLayout.matchBoom.cancelAnimation()
            dataBinding.connectingLayout.matchBoom.visibility = View.GONE
            dataBinding.connectingLayout.viewAnswer.visibility = View.GONE
            dataBinding.connectingLayout.viewShake.visibility = View.GONE
        }

        if (TextUtils.isEmpty(userInfo?.userId)) return
        if (online) {
            AnimationHelper.setVisibilityWithFade(dataBinding.connectingLayout.groupCall, View.GONE)
        } else {
            AnimationHelper.setVisibilityWithFade(dataBinding.connectingLayout.viewCall, View.GONE)
            AnimationHelper.setVisibilityWithFade(
                dataBinding.connectingLayout.viewMessage, View.GONE
            )
            AnimationHelper.setVisibilityWithFade(
                dataBinding.connectingLayout.viewContinue, View.GONE
            )
        }
        AnimationHelper.setVisibilityWithFade(
            dataBinding.connectingLayout.groupConnect, View.VISIBLE
        )
        dataBinding.connectingLayout.callingAnim.playAnimation()
    }

    private fun handleReceivedMessage(message: MessageInfo) {
        // Messages from anyone other than the call's user are ignored. Type values other than the
        // three handled below are also ignored.
        if (userInfo?.userId != message.fromUser) return
        // 0 文本消息，135 索要礼物，136 索要充值
        when (message.msgType) {
            0 -> updateChatMsgs(
                ChatMsg(
                    message.data.toString(), userInfo?.userName, true, userInfo?.userId, false
                )
            )
            // The custom data is cast to the type that matches each message type before the ask
            // views are shown.
            135 -> handleGiftRequestMessage(message.customData as GiftRequestMessage)
            136 -> handleProductOrderMessage(message.customData as ProductOrderMessage)
        }
    }

    /**
     * The ask-gift view shows the request, and choosing its prop goes through sendGift like a
     * panel pick.
     */
    private fun handleGiftRequestMessage(msg: GiftRequestMessage) {
        dataBinding.conversationLayout.askGiftView.show(msg) { prop: VPBProp ->
            sendGift(prop)
        }
    }

    /**
     * The purchase uses msg.productId. The view model's first use here registers its result
     * observer on the view lifecycle.
     */
    private fun handleProductOrderMessage(msg: ProductOrderMessage) {
        dataBinding.conversationLayout.askRechargeView.show(msg) { productId: String ->
            directPurchaseViewModel.onSkuItemClick(
                viewLifecycleOwner, msg.productId, userInfo?.userId
            )
        }
    }

    /**
     * Without enough gems for the prop price, the store opens instead. Otherwise the server
     * request runs first. Only on its success is the IM gift message sent, and only a non-String
     * IM result plays or downloads the animation.
     */
    private fun sendGift(prop: VPBProp) {
        if (UserStatus.hasEnoughGems(prop.gemsPrice)) {
            ChatRepository.updateProfileDetails(
                channel, userInfo?.userId, prop.id,
                object : ValueCallback<Boolean> {
                    override fun onValue(success: Boolean) {
                        if (success) {
                            ConversationMessageUtils.sendGift(userInfo?.userId,
                                userInfo?.userName, prop,
                                object : ValueCallback<Any?> {
                                    override fun onValue(result: Any?) {
                                        // A String result marks a failed IM send, so only a toast
                                        // is shown.
                                        if (result is String) // 失败
                                            ToastUtil.showShort(AppSetup.getContext(), R.string.gift_send_failed)
                                        else {
                                            // Built-in or saved props animate at once. Otherwise
                                            // the cached path is queued for download.
                                            // onGiftItemDownloaded plays props that arrive through
                                            // PropEvent.
                                            if (PropResources.isBuiltIn(prop) ||
                                                PropResources.saveProp(prop)
                                            ) {
                                                // 已提前下载好的礼物直接播放礼物动画
                                                ChatUtils.playPropAnimation(
                                                    dataBinding.conversationLayout.svgaAnimView,
                                                    dataBinding.conversationLayout.webpAnimView,
                                                    prop
                                                )
                                            } else if (!PropResources.saveProp(prop)) {
                                                DownloadManager.getInstance().download(
                                                    PropResources.getCachedPath(prop)
                                                )
                                            }
                                        }
                                    }
                                })
                            // The ask-gift prompt is dismissed once the server accepts the gift,
                            // without waiting for the IM result.
                            AnimationHelper.setVisibilityWithFade(
                                dataBinding.conversationLayout.askGiftView, View.GONE
                            )
                            dataBinding.conversationLayout.askGiftView.hide()
                        } else {
                            ToastUtil.showShort(AppSetup.getContext(), R.string.gift_send_failed)
                        }
                    }
                }
            )
            // The gift panel closes as soon as the request starts, before any result is known.
            dataBinding.conversationLayout.giftsView.hideView()
        } else {
            showCoinStore("face_live_not_enough")
        }
    }

    /**
     * Empty text returns before the input view hides. Text that fails canSendMessage is not sent,
     * but the input still hides. A send error shows a toast, and the bubble is added only after a
     * successful send.
     */
    private fun sendMessage(user: User?, message: String) {
        if (TextUtils.isEmpty(message)) return
        if (ConversationMessageUtils.canSendMessage(requireContext(), message)) {
            V2TIMManager.getInstance().sendC2CTextMessage(
                message, user?.userId,
                object : V2TIMValueCallback<V2TIMMessage> {
                    override fun onSuccess(msg: V2TIMMessage) {
                        // After each delivered message, a non-VIP sender triggers
                        // ChatRepository.updateAvatar for the recipient.
                        val isVip = UserStatus.isVip2
                        if (!isVip) {
                            ChatRepository.updateAvatar(user?.userId, null)
                        }
                        // The bubble is added only inside the success callback and uses the
                        // current login user's name.
                        updateChatMsgs(
                            ChatMsg(
                                message,
                                UserCenter.currentLoginUser?.userName
                            )
                        )
                    }

                    override fun onError(code: Int, desc: String?) {
                        ToastUtil.showShort(AppSetup.getContext(), R.string.send_msg_fail)
                    }
                })
        }
        dataBinding.conversationLayout.inputView.hideView()
    }

    /**
     * Stops the timer and audio, dismisses both dialogs and hides the ask views. It may run from
     * both onPause and onDestroy.
     */
    private fun release() {
        closeTimer?.cancel()
        AudioPlayer.stop()
        quitDialog?.dismiss()
        remainTimeDialog?.dismiss()
        if (::dataBinding.isInitialized) {
            dataBinding.conversationLayout.askGiftView.hide()
            dataBinding.conversationLayout.askRechargeView.hide()
        }
        // observeForever is not tied to a lifecycle, so without this removal the observer would
        // keep firing and touching this fragment's views after it is gone.
        LiveManager.instance.callState.removeObserver(statusLiveDataObserver)
    }

    /**
     * Fills the connecting screen and runs its intro animations. The cover falls back to the
     * avatar when the cover is empty. The two avatars are shifted 8 dp toward each other, mirrored
     * for right-to-left layouts.
     */
    private fun showConnectingView() {
        dataBinding.connectingLayout.viewConnecting.text = ResUtils.getString(R.string.calling_live)
        dataBinding.connectingLayout.callingAnim.visibility = View.VISIBLE
        dataBinding.connectingLayout.callingAnim.playAnimation()

        userInfo?.apply {
            ChatUtils.loadBlurredImage(
                dataBinding.connectingLayout.ivCover,
                if (TextUtils.isEmpty(cover)) this.avatar else this.cover,
                25,
                5
            )
            dataBinding.connectingLayout.ivAvatarAnchor.setImageURI(this.avatar)
            dataBinding.connectingLayout.tvPrice.text = ResUtils.formatString(
                R.string.tips_video_price_x_minute,
                VideoChatPriceCache.instance.getVideoChatPrice(this.userId)
            )

            val isRtl = UiUtils.isRtl(AppSetup.getContext())
            dataBinding.connectingLayout.ivAvatarUser.translationX =
                if (isRtl) ResUtils.dp(8f).toFloat() else ResUtils.dp(-8f).toFloat()
            dataBinding.connectingLayout.ivAvatarAnchor.translationX =
                if (isRtl) ResUtils.dp(-8f).toFloat() else ResUtils.dp(8f).toFloat()
            dataBinding.connectingLayout.ivAvatarUser.setImageURI(UserCenter.currentLoginUser?.avatar)
            dataBinding.connectingLayout.tvTitle.text =
                ResUtils.formatString(R.string.custom_calling_title, this.userName)
            dataBinding.connectingLayout.tvCalling.text =
                ResUtils.formatString(R.string.call_live_title, this.userName)
            UiUtils.addStatusBarPadding(dataBinding.connectingLayout.viewTop)

            // The root stays disabled until the matchBoom animation ends. Its end listener turns
            // it back on.
            dataBinding.connectingLayout.root.isEnabled = false
            // Posting defers the animations until after layout, so the views have their sizes. The
            // chain runs in order: title fade in 250 ms, then avatar scale in 210 ms with
            // matchLove, then matchBoom after 80 ms, then the online or offline controls.
            dataBinding.connectingLayout.root.post(Runnable {
                val animator1 = AnimationHelper.fadeInUp(dataBinding.connectingLayout.ivTitle, 0.24f)
                val animator2 = AnimationHelper.fadeInUp(dataBinding.connectingLayout.tvTitle, 0.14f)
                val animator3 = AnimationHelper.fadeInUp(dataBinding.connectingLayout.viewContinue, 0.07f)
                val set = AnimatorSet()
                set.playTogether(animator1, animator2, animator3)
                set.interpolator = AccelerateDecelerateInterpolator()
                set.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        dataBinding.connectingLayout.ivTitle.visibility = View.VISIBLE
                        dataBinding.connectingLayout.tvTitle.visibility = View.VISIBLE
                        // The continue view is shown only for offline users.
                        if (!online) {
                            dataBinding.connectingLayout.viewContinue.visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        val holder1 = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.0f)
                        val holder2 = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.0f)
                        val holder3 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
                        val s1 = ObjectAnimator.ofPropertyValuesHolder(
                            dataBinding.connectingLayout.ivAvatarUser,
                            holder3,
                            holder1,
                            holder2
                        )
                        val s2 = ObjectAnimator.ofPropertyValuesHolder(
                            dataBinding.connectingLayout.ivAvatarAnchor,
                            holder3,
                            holder1,
                            holder2
                        )
                        val set = AnimatorSet()
                        set.playTogether(s1, s2)
                        set.interpolator = AccelerateDecelerateInterpolator()
                        set.setDuration(210).start()

                        dataBinding.connectingLayout.matchLove.visibility = View.VISIBLE
                        dataBinding.connectingLayout.matchLove.playAnimation()

                        // Waits 80 ms after the title set ends before starting matchBoom and the
                        // call controls.
                        dataBinding.connectingLayout.root
                            .postDelayed({
                                dataBinding.connectingLayout.matchBoom.playAnimation()
                                dataBinding.connectingLayout.matchBoom.addAnimatorListener(
                                    object : AnimatorListenerAdapter() {
                                        override fun onAnimationEnd(animation: Animator) {
                                            dataBinding.connectingLayout.root.isEnabled = true
                                        }
                                    })

                                // Online users get the reject, shake and calling views over 430
                                // ms. The ring plays when that set ends.
                                if (online) {
                                    val animator1 =
                                        AnimationHelper.fadeInUp(dataBinding.connectingLayout.viewReject, 0.07f)
                                    val animator2 =
                                        AnimationHelper.fadeInUp(dataBinding.connectingLayout.viewShake, 0.07f)
                                    val animator3 =
                                        AnimationHelper.fadeInUp(dataBinding.connectingLayout.tvCalling, 0.07f)
                                    val set = AnimatorSet()
                                    set.playTogether(animator1, animator2, animator3)
                                    set.interpolator = AccelerateDecelerateInterpolator()
                                    set.addListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationStart(anim: Animator) {
                                            dataBinding.connectingLayout.groupCall.visibility =
                                                View.VISIBLE
                                        }

                                        override fun onAnimationEnd(anim: Animator) {
                                            dataBinding.connectingLayout.viewShake.playAnimation()
                                            dataBinding.connectingLayout.matchLove.visibility =
                                                View.VISIBLE
                                            dataBinding.connectingLayout.matchLove.playAnimation()
                                            // The ring plays only while the activity is alive. It
                                            // uses an android.resource URI built from the package
                                            // name and the raw resource id.
                                            if (UiUtils.isActivityAlive(activity)) {
                                                AudioPlayer.play(
                                                    requireContext(),
                                                    Uri.parse(
                                                        "android.resource://com.fendelix.chat/" + R.raw.ring
                                                    )
                                                )
                                            }
                                        }
                                    })
                                    set.setDuration(430).start()
                                } else {
                                    // Offline users get viewCall over 430 ms, and viewMessage
                                    // starts 80 ms later with the same duration.
                                    val animator =
                                        AnimationHelper.fadeInUp(dataBinding.connectingLayout.viewCall, 0.12f)
                                    animator.interpolator = AccelerateDecelerateInterpolator()
                                    animator.addListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationStart(anim: Animator) {
                                            super.onAnimationStart(anim)
                                            dataBinding.connectingLayout.viewCall.visibility =
                                                View.VISIBLE
                                        }
                                    })
                                    animator.setDuration(430).start()

                                    val anim =
                                        AnimationHelper.fadeInUp(dataBinding.connectingLayout.viewMessage, 0.07f)
                                    anim.interpolator = AccelerateDecelerateInterpolator()
                                    anim.startDelay = 80
                                    anim.addListener(object : AnimatorListenerAdapter() {
                                        override fun onAnimationStart(anim: Animator) {
                                            super.onAnimationStart(anim)
                                            dataBinding.connectingLayout.viewMessage.visibility =
                                                View.VISIBLE
                                        }
                                    })
                                    anim.setDuration(430).start()
                                }
                            }, 80)
                    }
                })
                set.setDuration(250).start()
            })
        }
    }

    //----------------------------------------------------------------------------------------------
    // 内部类
    //----------------------------------------------------------------------------------------------
    inner class CallActions {
        /**
         * Receives the connecting layout's taps. answerCall and hangupCall forward to the
         * fragment's answer and hangup.
         */
        fun answerCall() {
            answer()
        }

        fun hangupCall() {
            hangup()
        }

        /**
         * Opens a conversation with "Hi!" as the preset text, then hangs up this call.
         */
        fun startChat() {
            val user = userInfo ?: return
            val uri = AlioConversationActivity.buildUri(
                user.userId, user.userName, "Hi!"
            )
            AlioConversationActivity.startConversation(requireContext(), uri)
            hangupCall()
        }

        /**
         * Finishes the activity through finishActivity, which sets RESULT_OK.
         */
        fun exitPage() {
            finishActivity()
        }
    }

    /**
     * 通话过程中的事件监听，包括切换画面、聊天、礼物等
     */
    inner class LiveCallbacks : LiveEventListener {
        /**
         * Each callback runs the fragment action shown here. Which conversation control fires
         * which callback is decided where conversationLayout invokes this listener.
         */
        override fun close() {
            showQuitDlg()
        }

        override fun onStart() {
            showCoinStore("face_live_gems")
        }

        /**
         * On the first call only, the gift-guide flag is set and stored, so the tip stays hidden
         * from then on. The gift panel opens every time.
         */
        override fun onConnected() {
            if (!showGiftGuide) {
                showGiftGuide = true
                ConfigPreferences.instance.putBoolean(
                    "video_gift_guide_has_show", showGiftGuide
                )
            }
            dataBinding.conversationLayout.giftsView.showView()
        }

        /**
         * Swaps the two video views between the full and small windows.
         */
        override fun onReject() {
            switchRender()
        }

        override fun onTimeout() {
            LiveManager.instance.switchCamera()
        }

        override fun onCancel() {
            report()
        }

        override fun onFinish() {
            dataBinding.conversationLayout.inputView.showView()
        }
    }

    /**
     * Built on first access with the "AskRecharge" tag. Its result observer uses
     * viewLifecycleOwner, so the first access must happen while the view exists.
     */
    private val directPurchaseViewModel: DirectPurchaseViewModel by lazy {
        ViewModelProvider(
            this, ViewModelProvider.NewInstanceFactory()
        ).get(DirectPurchaseViewModel::class.java).apply {
            setUp(requireActivity(), childFragmentManager, "AskRecharge")
            resultLiveData.observe(viewLifecycleOwner, FaceLiveFragmentDirectPurchaseObserver(this))
        }
    }

    /**
     * Runs only while the activity is alive and a user is present. The activity is finished first,
     * and the end page is chosen by the balance. Example: with fewer than 60 gems the insufficient
     * page opens with the clock text, and otherwise the sufficient page opens.
     */
    private fun toEndCall() {
        if (UiUtils.isActivityAlive(activity) && userInfo != null) {
            finishActivity()
            if (!UserStatus.hasEnoughGems(60)) {
                AlioLiveActivity.toLiveEndInsufficient(
                    requireContext(), userInfo!!, dataBinding.conversationLayout.tvCurrentTime
                        .text
                        .toString()
                )
            } else {
                AlioLiveActivity.toLiveEndSufficient(
                    requireContext(), userInfo!!
                )
            }
        }
    }

    /**
     * In state 0 the screen closes with no toast. In any other state the call is ended and a
     * CallWithRejected status message is sent to the user.
     */
    fun hangup() {
        val status: Int? = LiveManager.instance.callState.value
        if (status != null && status == 0) {
            onError(0, null, true)
        } else {
            LiveManager.instance.endCall()
            userInfo?.apply {
                ConversationMessageUtils.sendVideoCallStatus(
                    userId,
                    userName,
                    "",
                    LiveManager.MessageStatus.CallWithRejected,
                    true
                )
            }
        }
    }

    /**
     * Builds the conversation root's drawing cache before opening the report dialog. That dialog
     * is shown on the activity's fragment manager with the source "VideoCall".
     */
    fun report() {
        dataBinding.conversationLayout.root.buildDrawingCache()
        val user = userInfo ?: return
        val dialog = ReportDialog.newInstance(
            user.userId, user.avatar, "VideoCall"
        )
        dialog.show(requireActivity().supportFragmentManager)
    }

    /**
     * The balance must cover at least one unit of this user's price. If it does not, the recharge
     * store opens and the call does not start. After startCall, the connecting view switches to
     * its calling and connected look.
     */
    fun answer() {
        // 查询余额是否足够视频通话，不足则提醒用户充值
        if (!UserStatus.hasEnoughGems(
                VideoChatPriceCache.instance.getVideoChatPrice(userInfo?.userId)
            )
        ) {
            showRecharge()
            return
        }

        LiveManager.instance.startCall(userInfo!!, callType)

        closeTimerDisable()
        answerCallView()
    }

    /**
     * Does nothing when the activity is gone or the dialog is already showing. A fresh dialog is
     * built each time.
     */
    fun showQuitDlg() {
        if (!UiUtils.isActivityAlive(activity) || quitDialog?.isShowing == true) return
        val view = View.inflate(activity, R.layout.dialog_quit_live, null)

        val builder = AlertDialog.Builder(requireContext(), R.style.Theme_Full_Dialog)
        builder.setView(view)

        quitDialog = builder.create()
        (view.findViewById<View>(R.id.tv_finish)).setOnClickListener {
            quitDialog?.dismiss()
            val status = LiveManager.instance.callState.value
            if (status == null || status != 0) {
                LiveManager.instance.endCall(channel, EndCallCode.DEFAULT)
            } else {
                hangup()
            }
        }
        (view.findViewById<View>(R.id.tv_cancel)).setOnClickListener { quitDialog?.dismiss() }
        quitDialog?.setCanceledOnTouchOutside(true)
        quitDialog?.show()
    }

    /**
     * This store's callbacks pass finish as false with a null message, so onError neither toasts
     * nor closes. The cancel path may then open the recharge reward flow.
     */
    private fun showRecharge() {
        val fragment = BottomCoinStoreFragment.newInstance("LiveRechargeDialogFragment")
        fragment.iBillingDialogListener = object : PurchaseCallback {
            override fun onResult(success: Boolean) {
                val status = LiveManager.instance.callState.value
                if (status != null && status == 0) {
                    onError(0, null, false)
                }
            }

            override fun onCancel() {
                onError(0, null, false)
                // 弹出充值提醒
                if (RechargeStatusManager.getShared().isRecharged()) {
                    if (activity != null) {
                        RewardCountDownManager.obtain().jumpToRecharge(requireActivity())
                    }
                }
            }
        }
        fragment.show(childFragmentManager)
    }

    /**
     * Sets RESULT_OK on the activity before finishing it. Every path that closes this screen ends
     * here.
     */
    fun finishActivity() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * A null message skips the toast, and the screen closes only when finish is true. The code
     * argument is not read here.
     */
    fun onError(code: Int, errMsg: String?, finish: Boolean) {
        errMsg?.apply {
            ToastUtil.showShort(requireContext(), this)
        }
        if (finish) {
            finishActivity()
        }
    }

    // 礼物下载结果通知，如有播放动画
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftItemDownloaded(event: PropEvent) {
        // Plays the prop carried by the event on the same SVGA and WebP views that sendGift uses.
        ChatUtils.playPropAnimation(
            dataBinding.conversationLayout.svgaAnimView,
            dataBinding.conversationLayout.webpAnimView,
            event.prop
        )
    }

    /**
     * 举报事件通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: FollowUser) {
        // Any FollowUser event ends the call on the stored channel with the default end code.
        LiveManager.instance.endCall(channel, EndCallCode.DEFAULT)
    }

    //-----------------------------------------------------------------
    // 实现充值结果监昕
    //-----------------------------------------------------------------
    override fun onShow(scene: String?) {
        // The recharge reward page opens only when RechargeStatusManager reports a recharge and
        // the fragment still has an activity. The scene is passed along.
        if (RechargeStatusManager.getShared().isRecharged()) {
            if (activity != null) {
                RewardCountDownManager.obtain().jumpToRecharge(requireActivity(), scene)
            }
        }
    }

    /**
     * 通话余额即将用完时，弹出给用户充值倒计时弹窗
     */
    fun showRemainTimeDialog() {
        // Requires both an activity and LiveManager's current user. Within the dialog, a click on
        // viewRecharge2 dismisses it, and a click on any other view opens the coin store.
        val activity = activity ?: return
        val user = LiveManager.instance.currentUser ?: return
        if (remainTimeDialog == null) {
            remainTimeDialog = RemainTimeDialog(activity, user)
            remainTimeDialog?.clickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (v?.id == R.id.viewRecharge2) {
                        remainTimeDialog?.dismiss()
                    } else {
                        showCoinStore("face_live_remain_time")
                    }
                }
            }
        }
        remainTimeDialog?.show()
    }
}
