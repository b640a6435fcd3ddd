/*
 * Runs the video-call screen for one peer. It switches one data-bound view among waiting,
 * connecting and conversation layouts by watching the call state, error, channel name and
 * remaining-seconds LiveData in LiveManager. In conversation it puts remote video full-screen and
 * local video in a small widget, wires the gift, text-input and recharge widgets, and runs a
 * countdown worked out from the gem balance and the per-minute price. Incoming IM messages from
 * the current peer become chat lines, gift requests or recharge prompts. The state observer added
 * with observeForever in onViewCreated is removed only in release(), which runs from onDestroy, or
 * from onPause when the activity is finishing.
 */
package com.fendelix.chat.module.live.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.FollowUser
import com.fendelix.chat.app.event.PropEvent
import com.fendelix.chat.app.event.UserAccountEvent
import com.fendelix.chat.app.sdks.IMManager
import com.fendelix.chat.app.sdks.LiveManager
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.AnchorApi
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.data.model.ListItemData
import com.fendelix.chat.data.model.anchor.AnchorAlbum
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.data.model.chat.ChatMsg
import com.fendelix.chat.data.model.chat.VPBProp
import com.fendelix.chat.data.model.user.User
import com.fendelix.chat.databinding.FragmentLiveBinding
import com.fendelix.chat.module.billing.DirectPurchaseViewModel
import com.fendelix.chat.module.billing.PurchaseResult
import com.fendelix.chat.module.billing.coin.BottomCoinStoreFragment
import com.fendelix.chat.module.billing.coin.PurchaseCallback
import com.fendelix.chat.module.chat.helper.DownloadManager
import com.fendelix.chat.module.chat.helper.PropResources
import com.fendelix.chat.module.helper.RechargeStatusManager
import com.fendelix.chat.module.helper.RewardCountDownManager
import com.fendelix.chat.module.helper.VideoChatPriceCache
import com.fendelix.chat.module.live.AlioLiveActivity
import com.fendelix.chat.module.live.adapter.VideoChatMessageAdapter
import com.fendelix.chat.module.live.callback.LiveActionListener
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
import com.fendelix.chat.util.network.ApiClient
import com.fendelix.chat.module.live.view.CountDownRing
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage
import com.tencent.qcloud.tim.uikit.modules.chat.model.ProductOrderMessage
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import io.agora.rtc.video.VideoCanvas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Timer
import java.util.concurrent.TimeUnit

/**
 * Subclasses must supply onError, which every failure path here calls with a code, an optional
 * text and whether to show a dialog. The RechargeStatusManager listener is registered in onCreate
 * and answered by onShow.
 */
abstract class BaseLiveFragment : Fragment(), RechargeStatusManager.StatusListener {

    /**
     * Assigned in onCreateView, so every method that touches it needs the view to exist first.
     */
    protected lateinit var dataBinding: FragmentLiveBinding
    private var quitDialog: AlertDialog? = null
    private var closeTimer: Timer? = null
    /**
     * Holds the last non-empty channel name seen on LiveManager.channelName and stays null until
     * one arrives. It is passed to endCall and to updateProfileDetails when a gift is sent.
     */
    private var channel: String? = null
    /**
     * Built on first need in showRemainTimeDialog and reused afterwards, so its click listener is
     * set only once.
     */
    private var remainTimeDialog: RemainTimeDialog? = null

    /**
     * Canvases returned by LiveManager in renderVideo; switchRender swaps their views between the
     * full-screen and widget containers.
     */
    private var mLocalVideo: VideoCanvas? = null
    private var mRemoteVideo: VideoCanvas? = null
    /**
     * Read lazily from the "user_info" argument; null when arguments are missing or hold no such
     * entry, and most call paths then do nothing.
     */
    protected val userInfo by lazy { arguments?.getSerializable("user_info") as AnchorInfo? }

    /**
     * Falls back to 0 when there are no arguments; getInt also returns 0 for a missing key.
     */
    protected val callType by lazy {
        arguments?.getInt("call_type") ?: 0
    }

    // 是否显示过礼物引导
    private var showGiftGuide = ConfigPreferences.instance.getBoolean("video_gift_guide_has_show")
    /**
     * Shared by the chat RecyclerView and updateChatMsgs, so outgoing and incoming lines land in
     * one list.
     */
    private val chatMsgsAdapter by lazy {
        VideoChatMessageAdapter()
    }

    /**
     * Created on first use, which happens only when a recharge prompt is clicked. It observes with
     * viewLifecycleOwner and calls requireActivity, so that first access must happen while the
     * view exists. Each purchase result shows a success or failure toast.
     */
    private val directPurchaseViewModel by lazy {
        val model = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(DirectPurchaseViewModel::class.java)
        val windowContext = requireActivity()
        val fragmentManager = childFragmentManager
        model.setUp(windowContext, fragmentManager, "AskRecharge")
        model.resultLiveData.observe(viewLifecycleOwner) { purchaseResult: PurchaseResult ->
            if (purchaseResult.success) {
                ToastUtil.showShort(model.activity, R.string.purchase_success)
            } else {
                ToastUtil.showShort(model.activity, R.string.purchase_failed)
            }
        }
        model
    }


    /**
     * Lazy so that the same instance is given to observeForever and later to removeObserver.
     * Values 1, 2 and 5 show exactly one of the three layouts. Value 3 only swaps the hangup
     * button for the calling animation. Value 6 ends the call unless the coin store is open. Null
     * and any other value are ignored.
     */
    private val statusLiveObserver by lazy {
        Observer { status: Int? ->
            when (status) {
                1 -> {
                    dataBinding.waitingLayout.root.visibility = View.VISIBLE
                    dataBinding.connectingLayout.root.visibility = View.GONE
                    dataBinding.conversationLayout.root.visibility = View.GONE
                    showWaitingView()
                }
                2 -> {
                    // Plays an app resource through AudioPlayer; the sound is stopped when the
                    // state reaches 5 or when release runs.
                    val uri =
                        Uri.parse("android.resource://com.fendelix.chat/2131755028")
                    AudioPlayer.play(requireContext(), uri)
                    dataBinding.connectingLayout.root.visibility = View.VISIBLE
                    dataBinding.waitingLayout.root.visibility = View.GONE
                    dataBinding.conversationLayout.root.visibility = View.GONE
                    showConnectingView()
                }
                3 -> {
                    closeTimerDisable()
                }
                5 -> {
                    // The conversation starts here: alert the user, silence the ringing sound,
                    // then build the conversation view.
                    closeTimer?.cancel()
                    vibrate()
                    AudioPlayer.stopWithCallback()
                    dataBinding.waitingLayout.root.visibility = View.GONE
                    dataBinding.connectingLayout.root.visibility = View.GONE
                    dataBinding.conversationLayout.root.visibility = View.VISIBLE
                    showConversationView()
                }
                // When the coin store is visible, the screen is not closed. The state is reset to
                // 0 and the timer and countdown are hidden instead, so later purchase callbacks
                // see state 0 and route through onError.
                6 -> if (isShowDialog) {
                    LiveManager.instance.callState.value = 0
                    dataBinding.conversationLayout.tvCurrentTime.visibility = View.GONE
                    dataBinding.conversationLayout.countDownView.cancelCountDown()
                    dataBinding.conversationLayout.countDownView.visibility = View.GONE
                } else {
                    toEndCall()
                }

            }
        }
    }

    private fun vibrate() {
        // The pattern waits 200 ms, vibrates 200 ms, pauses 200 ms and vibrates 200 ms; a repeat
        // index of -1 plays it once.
        val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(longArrayOf(200, 200, 200, 200), -1)
    }

    /**
     * Hook for subclasses; empty by default.
     */
    open fun showWaitingView() {}
    /**
     * Fills the connecting card from userInfo. The ripple uses the theme ring color only when
     * there is no avatar and is set to 0 once an avatar is loaded. The price line shows the cached
     * per-minute price for this peer, and the background comes from the album request.
     */
    open fun showConnectingView() {
        userInfo?.let { user ->
            var iconRingMainColor = ResUtils.getColor(R.color.iconRingMainColor)
            if (user.avatar.isNotEmpty()) {
                dataBinding.connectingLayout.ivAvatar.setImageURI(user.avatar)
                iconRingMainColor = 0
            }
            dataBinding.connectingLayout.cvAvatarBg.rippleColor = iconRingMainColor
            dataBinding.connectingLayout.cvAvatarBg.start()
            dataBinding.connectingLayout.tvName.text = user.userName
            dataBinding.connectingLayout.tvCountry.text = user.country
            dataBinding.connectingLayout.userSex.setImageResource(if (user.gender == 2) R.drawable.svg_woman else R.drawable.svg_man)
            val coinsPerMinute : Int = VideoChatPriceCache.instance.getVideoChatPrice(user.userId)
            dataBinding.connectingLayout.tvPrice.text = ResUtils.getString(R.string.text_call_top_up_tips, coinsPerMinute)
            setConnectingBg(user)
        }
    }

    /**
     * Order matters here: video is attached first, then the header and widgets are filled, and the
     * countdown is computed last from the current balance. The ring is clickable only until its
     * 6000 countdown stops.
     */
    open fun showConversationView() {
        userInfo?.let { user ->
            renderVideo()
            dataBinding.conversationLayout.ivIcon.setImageURI(user.avatar)
            dataBinding.conversationLayout.videoName.maxWidth = ResUtils.getScreenWidth() - ResUtils.dp(100f)
            dataBinding.conversationLayout.videoName.text = user.userName
            dataBinding.conversationLayout.vipBadge.visibility = View.GONE
            dataBinding.conversationLayout.videoGender.setImageResource(if (user.gender == 2) R.drawable.svg_woman else R.drawable.svg_man)
        }
        dataBinding.conversationLayout.cdr.isClickable = true
        dataBinding.conversationLayout.cdr.visibility = View.VISIBLE
        dataBinding.conversationLayout.cdr.start(6000, object :
            CountDownRing.CountDownListener {
            override fun onStop() {
                dataBinding.conversationLayout.cdr.isClickable = false
            }
        })
        dataBinding.conversationLayout.widgetsContent.alpha = 1f
        dataBinding.conversationLayout.widgetsContent.translationY = 0f
        dataBinding.conversationLayout.widgetsContent.visibility = View.VISIBLE
        // The adapter is attached only here, so chat lines added before the conversation view
        // exists are not shown in the list.
        dataBinding.conversationLayout.rvChat.adapter = chatMsgsAdapter
        initWidgets()
        showCountDown()
    }

    /**
     * Connects the gift panel, the recharge entry, the floating layout and the text input. Both
     * the gift panel and the input dim or restore the conversation overlay through AnimationHelper
     * when they open or close.
     */
    private fun initWidgets() {
        dataBinding.conversationLayout.tvGiftTips.setText(R.string.ask_recharge_coin_not_enough)
        // The gift tip stays visible until onConnected records the guide as shown in
        // ConfigPreferences.
        if (!showGiftGuide) {
            dataBinding.conversationLayout.tvGiftTips.visibility = View.VISIBLE
        }
        dataBinding.conversationLayout.giftsView.setFragmentManager(childFragmentManager)
        dataBinding.conversationLayout.giftsView.setOnItemClickListener { item: VPBProp ->
            sendGift(item)
        }
        dataBinding.conversationLayout.giftsView.setOnRechargeClickListener {
            showRecharge()
        }
        // Gift categories come from the main info and the balance from the account, using defaults
        // when these are not loaded.
        dataBinding.conversationLayout.giftsView.reload(UserCenter.instance.getMainInfoOrDefault().propCategories)
        dataBinding.conversationLayout.giftsView.updateCoins(UserCenter.instance.getAccountOrDefault().gemsBalance, true)
        dataBinding.conversationLayout.giftsView.setFragmentManager(childFragmentManager)
        dataBinding.conversationLayout.giftsView.setOnVisionChangeListener(object :
            StateListener {
            override fun onStateChanged(visible: Boolean, animated: Boolean, state: Int) {
                AnimationHelper.updateOverlay(dataBinding.conversationLayout.root, visible, animated)
            }
        })
        dataBinding.conversationLayout.giftsView.isVideoView = true
        // The floating layout is offset 20 dp outward, to the left under right-to-left layouts and
        // to the right otherwise.
        if (UiUtils.isRtl(AppSetup.getContext())) {
            dataBinding.conversationLayout.floatLayout.translationX = ResUtils.dp(-20f).toFloat()
        } else {
            dataBinding.conversationLayout.floatLayout.translationX = ResUtils.dp(20f).toFloat()
        }
        dataBinding.conversationLayout.floatLayout.visibility = View.VISIBLE
        dataBinding.conversationLayout.floatLayout.playAnimation()
        dataBinding.conversationLayout.inputView.setInputTextEventsListener(object :
            VideoChatInputView.TextSendListener {
            override fun onTextSend(message: String) {
                // Text typed in the input goes to the current peer through sendMessage.
                sendMessage(userInfo, message)
            }
        })
        dataBinding.conversationLayout.inputView.setOnVisionChangeListener(object :
            StateListener {
            override fun onStateChanged(visible: Boolean, animated: Boolean, state: Int) {
                AnimationHelper.updateOverlay(dataBinding.conversationLayout.root, visible, animated)
            }
        })

    }

    /**
     * True only while a child fragment tagged "CoinStore" exists and is visible. It stops a second
     * coin store from opening and chooses the branch for call state 6.
     */
    private val isShowDialog
        get() = childFragmentManager.findFragmentByTag("CoinStore")?.isVisible == true

    private fun handleGiftRequestMessage(request: GiftRequestMessage) {
        // Picking a prop in the request view goes through sendGift, the same path as the gift
        // panel.
        dataBinding.conversationLayout.askGiftView.show(request) { item: VPBProp -> sendGift(item) }
    }

    private fun handleProductOrderMessage(message: ProductOrderMessage) {
        // Clicking the prompt starts a purchase of the message's product id through the purchase
        // view model, tagged with the peer's user id.
        dataBinding.conversationLayout.askRechargeView.show(message) {
            directPurchaseViewModel.onSkuItemClick(viewLifecycleOwner, message.productId, userInfo?.userId)
        }
    }

    private fun handleReceivedMessage(message: MessageInfo) {
        // 只处理当前通话对象发来的消息
        if (userInfo?.userId != message.fromUser) {
            return
        }
        // 136 is cast to ProductOrderMessage, 135 to GiftRequestMessage, and 0 is shown as a text line
        // from the peer. Other types are ignored.
        when (message.msgType) {
            136 -> handleProductOrderMessage(
                message.customData as ProductOrderMessage
            )
            135 -> handleGiftRequestMessage(message.customData as GiftRequestMessage)
            0 -> updateChatMsgs(
                ChatMsg(
                    message.data.toString(),
                    userInfo?.userName,
                    true,
                    userInfo?.userId,
                    false
                )
            )
        }
    }

    /**
     * Swaps the hangup button for the calling animation before anything else. If the call state is
     * already 0, onError is raised with a dialog and the answer is skipped; LiveManager.answer
     * runs only while the fragment is attached.
     */
    open fun answer() {
        closeTimerDisable()
        if (LiveManager.instance.callState.value == 0) {
            onError(0, null, true)
            return
        }
        if (activity != null) {
            LiveManager.instance.answer()
        }
    }

    /**
     * Also run by the state observer on state 3. It hides the hangup control, changes the waiting
     * text to the calling text and starts the calling animation.
     */
    fun closeTimerDisable() {
        dataBinding.connectingLayout.llHangup.visibility = View.GONE
        dataBinding.connectingLayout.tvAwaiting.text =
            ResUtils.getString(R.string.text_video_call_calling)

        dataBinding.connectingLayout.callingAnim.visibility = View.VISIBLE
        dataBinding.connectingLayout.callingAnim.playAnimation()
    }

    /**
     * Unlike answer, hangUp is still sent to LiveManager after the error is reported for state 0.
     */
    open fun hangup() {
        if (LiveManager.instance.callState.value == 0) {
            onError(0, null, true)
        }
        LiveManager.instance.hangUp()
    }

    /**
     * Can run twice, first from onPause while finishing and again from onDestroy. Removing the
     * forever observer here is what stops state changes from reaching a destroyed view.
     */
    private fun release() {
        closeTimer?.cancel()
        remainTimeDialog?.dismiss()
        quitDialog?.dismiss()
        AudioPlayer.stopWithCallback()
        LiveManager.instance.callState.removeObserver(statusLiveObserver)
    }

    abstract fun onError(errorCode: Int, description: String?, showDialog: Boolean)
    /**
     * removeSelf detaches a view and yields its former parent, which decides the direction.
     * Example: local in videoWidget moves local to videoFull and remote to videoWidget. Nothing
     * happens when the local view is absent or has no parent. The surface placed in the small
     * widget gets a media-overlay Z order so it draws above the full-screen surface.
     */
    private fun switchRender() {
        val group = mLocalVideo?.view?.removeSelf() ?: return
        mRemoteVideo?.view?.removeSelf()
        if (group == dataBinding.conversationLayout.videoWidget) {
            (mLocalVideo?.view as? SurfaceView)?.setZOrderMediaOverlay(false)
            dataBinding.conversationLayout.videoFull.addView(mLocalVideo?.view)

            (mRemoteVideo?.view as? SurfaceView)?.setZOrderMediaOverlay(true)
            dataBinding.conversationLayout.videoWidget.addView(mRemoteVideo?.view)
        } else if (group == dataBinding.conversationLayout.videoFull) {
            (mRemoteVideo?.view as? SurfaceView)?.setZOrderMediaOverlay(false)
            dataBinding.conversationLayout.videoFull.addView(mRemoteVideo?.view)

            (mLocalVideo?.view as? SurfaceView)?.setZOrderMediaOverlay(true)
            dataBinding.conversationLayout.videoWidget.addView(mLocalVideo?.view)
        }
    }

    /**
     * Needs an attached activity and a peer id. The id must parse as an Int, because toInt throws
     * on any other string. Remote video goes to videoFull and local video to videoWidget, and both
     * setups are given the same uid.
     */
    private fun renderVideo() {
        val activity = activity ?: return
        val userId = userInfo?.userId ?: return
        val uid = userId.toInt()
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
     * Does nothing while the activity is not alive or the dialog is already showing. The continue
     * button hangs up when the call state is 0 and otherwise ends the call on the stored channel
     * with the default code. The stop button dismisses the dialog and clears the reference.
     */
    open fun showQuitDlg() {
        if (UiUtils.isActivityAlive(activity)) {
            if (quitDialog?.isShowing == true) {
                return
            }
            val mReportView = View.inflate(activity, R.layout.dialog_report_confirm, null)
            val builder = AlertDialog.Builder(requireContext(), R.style.Theme_Dialog_Center_Radius)
            builder.setView(mReportView)
            quitDialog = builder.create()
            mReportView.findViewById<View>(R.id.btn_report_continue).setOnClickListener {
                quitDialog?.dismiss()
                if (LiveManager.instance.callState.value == 0) {
                    hangup()
                } else {
                    LiveManager.instance.endCall(channel, EndCallCode.DEFAULT)
                }
            }
            mReportView.findViewById<View>(R.id.btn_report_stop).setOnClickListener {
                quitDialog?.dismiss()
                quitDialog = null
            }
            quitDialog?.setCanceledOnTouchOutside(true)
            quitDialog?.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both registrations are undone in onDestroy. EventBus events can arrive before
        // onCreateView, while dataBinding is still unset.
        EventBusUtil.register(this)
        RechargeStatusManager.getShared().addListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The waiting layout starts visible, before any call state is delivered.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_live, container, false)
        dataBinding.lifecycleOwner = this
        dataBinding.waitingLayout.root.visibility = View.VISIBLE
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Conversation controls go to LiveViewClickListener and connecting-card buttons go to
        // CallActionListener.
        dataBinding.conversationLayout.click = LiveViewClickListener()
        dataBinding.connectingLayout.click = CallActionListener()
        val manager = LiveManager.instance
        // Null errors are skipped. When the call state is 6 the error is reported without a
        // dialog, and in every other state with one.
        manager.callError.observe(viewLifecycleOwner) { callError ->
            // 展示错误弹框
            if(callError == null) {
                return@observe
            }
            if(manager.callState.value == 6) {
                onError(callError.code, callError.message , false)
            } else {
                onError(callError.code, callError.message , true)
            }
        }
        // Registered forever rather than with a lifecycle owner, so only release() ever detaches
        // it.
        manager.callState.observeForever(statusLiveObserver)
        manager.channelName.observe(viewLifecycleOwner) { value ->
            if (value?.isNotEmpty() == true) {
                channel = value
            }
        }
        // The timer label starts as the formatted value of 1000 ms before any remaining-seconds
        // value arrives.
        dataBinding.conversationLayout.tvCurrentTime.text =
            TimeFormatUtils.formatDuration(1000)
        // Seconds are turned into milliseconds for formatting, for example 125 becomes 125000. The
        // text is set inside a coroutine on the main dispatcher tied to the fragment lifecycle.
        manager.remainSeconds.observe(viewLifecycleOwner) { remainSeconds ->
            remainSeconds?.let {
                lifecycleScope.launch(Dispatchers.Main) {
                    dataBinding.conversationLayout.tvCurrentTime.text =
                        TimeFormatUtils.formatDuration((it * 1000L))
                }
            }
        }

        // Every IM message is passed on; handleReceivedMessage filters it down to the current
        // peer.
        IMManager.messageEvent.observe(viewLifecycleOwner) { messageInfo: MessageInfo ->
            handleReceivedMessage(
                messageInfo
            )
        }
    }

    /**
     * Runs only with a live activity and a peer. The activity is finished first, then an end
     * screen opens. If the balance cannot cover 60 gems, the insufficient variant opens and also
     * gets the elapsed-time text; otherwise the sufficient variant opens.
     */
    open fun toEndCall() {
        if (UiUtils.isActivityAlive(activity) && userInfo != null) {
            activity?.finish()
            if (!UserStatus.hasEnoughGems(60)) {
                AlioLiveActivity.toLiveEndInsufficient(
                    requireContext(),
                    userInfo!!,
                    dataBinding.conversationLayout.tvCurrentTime.text.toString()
                )
            } else {
                AlioLiveActivity.toLiveEndSufficient(
                    requireContext(),
                    userInfo!!
                )
            }
        }
    }

    /**
     * Routes the hangup and answer buttons of the connecting card.
     */
    inner class CallActionListener : LiveActionListener {
        override fun onHangup() {
            hangup()
        }

        override fun onAnswer() {
            answer()
        }
    }

    /**
     * Returns when a coin store is already visible. Whether the user buys or cancels, onError with
     * a dialog is raised only if the call state dropped to 0 while the store was open. For
     * example, state 6 with the store visible resets the state to 0.
     */
    fun showCoinStore(source: String) {
        if (isShowDialog) return

        val billingDialog =  BottomCoinStoreFragment.newInstance(source)
        billingDialog.iBillingDialogListener = (object : PurchaseCallback {
            override fun onResult(result: Boolean) {
                if (LiveManager.instance.callState.value == 0) {
                    onError(0, null, true)
                }
            }

            override fun onCancel() {
                if (LiveManager.instance.callState.value == 0) {
                    onError(0, null, true)
                }
            }
        })
        billingDialog.show(childFragmentManager)
    }

    private fun setConnectingBg(user: AnchorInfo) {
        getUserFirstAlbum(user)
    }

    /**
     * 获取用户的相册
     */
    private fun getUserFirstAlbum(user: AnchorInfo) {
        // Requests page 1 with one item of the peer's "photo" albums and uses its url as the
        // connecting background. A null body, null data, empty items or a failed request all fall
        // back to the avatar. Retrofit on Android delivers these callbacks on the main thread,
        // where the view updates need to happen.
        val api: AnchorApi = ApiClient.getRetrofit().create(
            AnchorApi::class.java
        )
        val query = api.fetchAnchorAlbums(user.userId, "photo", 1, 1)
        query.enqueue(object : Callback<ApiResponse<ListItemData<AnchorAlbum?>?>?> {
            override fun onResponse(
                call: Call<ApiResponse<ListItemData<AnchorAlbum?>?>?>,
                response: Response<ApiResponse<ListItemData<AnchorAlbum?>?>?>
            ) {
                val body = response.body()
                val items = body?.data?.items
                if (items != null && items.isNotEmpty()) {
                    dataBinding.connectingLayout.ivBg.setImageURI(
                        items[0]!!.url
                    )
                } else {
                    dataBinding.connectingLayout.ivBg.setImageURI(user.avatar)
                }
            }

            override fun onFailure(
                call: Call<ApiResponse<ListItemData<AnchorAlbum?>?>?>,
                t: Throwable
            ) {
                dataBinding.connectingLayout.ivBg.setImageURI(user.avatar)
            }
        })
    }

    override fun onDestroy() {
        release()
        EventBusUtil.unregister(this)
        RechargeStatusManager.getShared().removeListener(this)
        super.onDestroy()
    }

    /**
     * When the activity is finishing, resources are released early, so the sound and the state
     * observer stop before onDestroy.
     */
    override fun onPause() {
        super.onPause()
        if (activity?.isFinishing == true) {
            release()
        }
    }

    /**
     * Above 3 minutes of affordable time the countdown is hidden. If it is not running and at
     * least one minute remains, it starts for exactly those minutes. In every other case it
     * restarts at (minutes + 1) minutes minus the seconds part of remainSeconds. Example: minutes
     * 2 and remainSeconds 125 give 180000 - 5 * 1000 = 175000 ms. Minutes 0 and remainSeconds 30
     * give 60000 - 30000 = 30000 ms. Runs again whenever the account balance changes.
     */
    private fun showCountDown() {
        // 当前可以通话的时长(以分钟为单位)
        val minutes = availableMinute()

        if (minutes > 3) {
            dataBinding.conversationLayout.countDownView.cancelCountDown()
            dataBinding.conversationLayout.countDownView.visibility = View.GONE
        } else {
            if (!dataBinding.conversationLayout.countDownView.isRunning() && minutes > 0) {
                dataBinding.conversationLayout.countDownView.startCountDown(
                    TimeUnit.MINUTES.toMillis(
                        minutes
                    )
                )
                dataBinding.conversationLayout.countDownView.setRemainListener(remainListener)
                dataBinding.conversationLayout.countDownView.visibility = View.VISIBLE
            } else {
                dataBinding.conversationLayout.countDownView.cancelCountDown()

                // 重新开启计时器
                val time =
                    TimeUnit.MINUTES.toMillis(
                        minutes + 1
                    ) - (LiveManager.instance.remainSeconds.value ?: 0) % 60 * 1000
                dataBinding.conversationLayout.countDownView.startCountDown(time)
                dataBinding.conversationLayout.countDownView.setRemainListener(remainListener)
                dataBinding.conversationLayout.countDownView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The twenty-left callback opens the remaining-time dialog; the thirty-left callback does
     * nothing.
     */
    private val remainListener: ClockCountDownView.RemainListener = object : ClockCountDownView.RemainListener {
        override fun onTwentyLeft() {
            showRemainTimeDialog()
        }

        override fun onThirtyLeft() {
        }
    }

    /**
     * Needs an attached activity and LiveManager.currentUser. The close button dismisses the
     * dialog, and any other click opens the coin store with the "base_live_remain_time" source.
     */
    fun showRemainTimeDialog() {
        val activity = activity ?: return
        val user = LiveManager.instance.currentUser ?: return
        if (remainTimeDialog == null) {
            remainTimeDialog = RemainTimeDialog(activity, user)
            remainTimeDialog?.clickListener = View.OnClickListener { v: View ->
                if (v.id == R.id.btn_close) {
                    remainTimeDialog?.dismiss()
                } else {
                    showCoinStore("base_live_remain_time")
                }
            }
        }
        remainTimeDialog?.show()
    }

    /**
     * 获取当前剩余的可以通话的时长(以分钟为单位)
     */
    private fun availableMinute(): Long {
        // The price is the cached per-minute cost for the peer. Integer division floors the
        // result: 250 gems at 60 per minute gives 4. A zero balance returns 0 without dividing.
        val priceForConversation: Int =
            VideoChatPriceCache.instance.getVideoChatPrice(userInfo?.userId)
        var availableMinutes: Long = 0
        val gemsBalance = UserStatus.gemsBalance2
        if (gemsBalance != 0L) {
            availableMinutes = gemsBalance / priceForConversation
        }
        return availableMinutes
    }

    private fun updateChatMsgs(message: ChatMsg) {
        // Each new line is appended and the list scrolls to its last position, so the newest
        // message stays in view.
        chatMsgsAdapter.addData(message)
        dataBinding.conversationLayout.rvChat.scrollToPosition(chatMsgsAdapter.itemCount - 1)
    }

    /**
     * 发消息
     *
     * @param message 消息内容
     */
    private fun sendMessage(user: User?, message: String) {
        // Empty text returns early and leaves the input open; any other text hides the input
        // below, whether it is sent or not.
        if (TextUtils.isEmpty(message)) {
            return
        }
        // Text is sent only when ConversationMessageUtils allows it. The send is a C2C text
        // message to the peer's user id, and the line is shown only after the IM SDK reports
        // success.
        if (ConversationMessageUtils.canSendMessage(requireContext(), message)) {
            V2TIMManager.getInstance().sendC2CTextMessage(
                message, user?.userId, object : V2TIMValueCallback<V2TIMMessage?> {
                    override fun onSuccess(result: V2TIMMessage?) {
                        val isVip2 = UserStatus.isVip2
                        // Users who are not vip2 also trigger ChatRepository.updateAvatar for the
                        // peer on each successful send.
                        if (!isVip2) {
                            ChatRepository.updateAvatar(
                                user?.userId, null
                            )
                        }
                        updateChatMsgs(
                            ChatMsg(
                                message,
                                UserCenter.currentLoginUser?.userName
                            )
                        )
                    }

                    override fun onError(code: Int, desc: String) {
                        ToastUtil.showShort(AppSetup.getContext(), R.string.send_msg_fail)
                    }
                })
        }
        dataBinding.conversationLayout.inputView.hideView()
    }

    /**
     * 礼物弹框中点击了某一个礼物
     *
     * @param item 礼物信息
     */
    private fun sendGift(item: VPBProp) {
        // 如果不足以支付这个礼物，就弹充值对话框
        if (!UserStatus.hasEnoughGems(
                item.gemsPrice
            )
        ) {
            // The source tag passed to the coin store marks this entry as a gift the user cannot
            // afford.
            showCoinStore("base_live_gift_not_enough")
            return
        }
        // The server step runs first, with the channel, the peer and the prop id. Only a true
        // response sends the gift message and hides the ask-gift view; false shows a send-failure
        // toast. The callback treats a String result as failure. Any other result plays the
        // animation when the prop is built in or saved locally, and otherwise starts a download of
        // its cached path.
        ChatRepository.updateProfileDetails(
            channel, userInfo?.userId, item.id,
            object : ValueCallback<Boolean> {
                override fun onValue(response: Boolean) {
                    if (response) {
                        ConversationMessageUtils.sendGift(
                            userInfo?.userId,
                            userInfo?.userName,
                            item,
                            object : ValueCallback<Any?> {
                                override fun onValue(obj: Any?) {
                                    if (obj is String) {
                                        ToastUtil.showShort(
                                            AppSetup.getContext(),
                                            R.string.send_msg_fail
                                        )
                                    } else {
                                        if (PropResources.isBuiltIn(item) || PropResources.saveProp(
                                                item
                                            )
                                        ) {
                                            ChatUtils.playPropAnimation(
                                                dataBinding.conversationLayout.svgaAnimView,
                                                dataBinding.conversationLayout.webpAnimView,
                                                item
                                            )
                                        } else if (!PropResources.saveProp(item)) {
                                            DownloadManager.getInstance()
                                                .download(PropResources.getCachedPath(item))
                                        }
                                    }
                                }
                            })
                        AnimationHelper.setVisibilityWithFade(
                            dataBinding.conversationLayout.askGiftView, View.GONE
                        )
                        dataBinding.conversationLayout.askGiftView.hide()
                    } else {
                        ToastUtil.showShort(AppSetup.getContext(), R.string.send_msg_fail)
                    }
                }
            })
        // The gift panel closes at once, without waiting for the asynchronous result above.
        dataBinding.conversationLayout.giftsView.hideView()
    }

    /**
     * Called through RechargeStatusManager; it jumps to recharge only when that manager reports
     * the user has recharged.
     */
    override fun onShow(source: String?) {
        if (RechargeStatusManager.getShared().isRecharged()) {
            activity?.let { RewardCountDownManager.obtain().jumpToRecharge(it, source) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChange(accountInfo: UserAccountEvent) {
        dataBinding.conversationLayout.giftsView.updateCoins(accountInfo.account.gemsBalance, true)
        showCountDown()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftItemDownloaded(event: PropEvent) {
        ChatUtils.playPropAnimation(
            dataBinding.conversationLayout.svgaAnimView,
            dataBinding.conversationLayout.webpAnimView,
            event.prop
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: FollowUser) {
        LiveManager.instance.endCall(channel, EndCallCode.DEFAULT)
    }

    /**
     * Maps the conversation layout's callbacks to actions. onStart opens the coin store and
     * onConnected marks the gift guide as shown before opening the gift panel. onReject swaps the
     * video views, onTimeout restarts the call, onCancel opens the report dialog, onFinish opens
     * the text input and close asks to quit.
     */
    inner class LiveViewClickListener : LiveEventListener {
        override fun onStart() {
            showCoinStore("base_live_gems")
        }

        override fun onConnected() {
            if (!showGiftGuide) {
                showGiftGuide = true
                ConfigPreferences.instance.putBoolean("video_gift_guide_has_show", true)
            }
            dataBinding.conversationLayout.giftsView.showView()
        }

        override fun onReject() {
            switchRender()
        }

        override fun onTimeout() {
            LiveManager.instance.restartCall()
        }

        override fun onCancel() {
            report()
        }

        override fun onFinish() {
            dataBinding.conversationLayout.inputView.showView()
        }

        override fun close() {
            showQuitDlg()
        }
    }

    /**
     * Builds the drawing cache of the conversation root, then opens the report dialog for the peer
     * on the activity's fragment manager with the "VideoCall" tag. Nothing is shown without
     * userInfo.
     */
    fun report() {
        dataBinding.conversationLayout.root.buildDrawingCache()
        if (userInfo != null) {
            val dialog =
                ReportDialog.newInstance(userInfo?.userId, userInfo?.avatar, "VideoCall")
            dialog.show(requireActivity().supportFragmentManager)
        }
    }

    /**
     * Opened from the gift panel's recharge button. Unlike showCoinStore, it does not check
     * whether a store is already visible. Cancel always raises onError without a dialog and then
     * jumps to recharge if the user has recharged. A result raises onError only when the call
     * state is 0.
     */
    fun showRecharge() {
        val dialog = BottomCoinStoreFragment.newInstance("LiveRechargeDialogFragment")
        dialog.iBillingDialogListener = object : PurchaseCallback {
            override fun onResult(result: Boolean) {
                if (LiveManager.instance.callState.value == 0) {
                    onError(0, null, false)
                }
            }

            override fun onCancel() {
                onError(0, null, false)
                if (RechargeStatusManager.getShared().isRecharged()) {
                    activity?.let { RewardCountDownManager.obtain().jumpToRecharge(it) }
                }
            }
        }
        val fm = childFragmentManager
        dialog.show(fm)
    }
}
