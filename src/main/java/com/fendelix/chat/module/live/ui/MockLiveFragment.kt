/*
 * Runs a simulated incoming video call. A ringing screen appears first, and the user can answer or
 * decline. On answer the fragment plays a video, taken from a cached download or from the
 * arguments, where a remote stream would go. Around it sit the local camera preview, a running
 * clock, scripted chat lines, a gift panel and a coin store. Control moves from onCreate, which
 * arms a random auto-hangup, to showConnectView, then through answer to showConversationView,
 * which builds the widgets, video and timers. hangup, toEndCall and onError finish the hosting
 * activity, and release tears down the shared timers, players and dialog.
 */
package com.fendelix.chat.module.live.ui

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.FollowUser
import com.fendelix.chat.app.event.PropEvent
import com.fendelix.chat.app.event.UserAccountEvent
import com.fendelix.chat.app.sdks.LiveManager
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.callback.ItemClickListener
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.CallApi
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.data.model.chat.ChatMsg
import com.fendelix.chat.data.model.chat.VPBProp
import com.fendelix.chat.data.model.user.User
import com.fendelix.chat.databinding.FragmentMockLiveBinding
import com.fendelix.chat.module.base.BaseFragment
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.billing.coin.BottomCoinStoreFragment
import com.fendelix.chat.module.billing.coin.PurchaseCallback
import com.fendelix.chat.module.chat.helper.DownloadManager
import com.fendelix.chat.module.chat.helper.PropResources
import com.fendelix.chat.module.chat.helper.image.ImageFiles
import com.fendelix.chat.module.helper.AIAHelper
import com.fendelix.chat.module.helper.FakeScriptSender
import com.fendelix.chat.module.live.AlioLiveActivity
import com.fendelix.chat.module.live.adapter.VideoChatMessageAdapter
import com.fendelix.chat.module.live.callback.LiveActionListener
import com.fendelix.chat.module.live.callback.LiveEventListener
import com.fendelix.chat.module.live.callback.StateListener
import com.fendelix.chat.module.live.view.VideoChatInputView
import com.fendelix.chat.module.message.conversations.ConversationMessageUtils
import com.fendelix.chat.module.ui.dialog.ReportDialog
import com.fendelix.chat.util.AnimationHelper
import com.fendelix.chat.util.AudioPlayer
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.RandomUtil
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.TimeFormatUtils
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.removeSelf
import com.fendelix.chat.util.log.LogHelper
import com.fendelix.chat.util.network.ApiClient
import com.fendelix.chat.module.live.view.CountDownRing
import com.fendelix.chat.widget.player.ExoVideoView
import com.fendelix.chat.widget.player.VideoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.agora.rtc.video.VideoCanvas
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.fixedRateTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.rxjava3.functions.Consumer

/**
 * Simulated incoming video call: a ringing screen first, then a prerecorded video with chat and gifts.
 */
class MockLiveFragment : BaseFragment<FragmentContract>() {
    /**
     * Builds the fragment around a caller-supplied bundle; the code reads the keys user_info,
     * resource_url and mute_state from it.
     */
    companion object {
        const val TAG = "MockLiveFragment"
        fun newInstance(bundle: Bundle): MockLiveFragment {
            val fragment = MockLiveFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read once, on first access, from the user_info argument; it is null when the key is absent,
     * and onCreate then finishes the activity.
     */
    val userInfo: AnchorInfo? by lazy { arguments?.getSerializable("user_info") as AnchorInfo? }
    /**
     * Seconds of conversation, incremented before display on each timer tick, so the first tick
     * already shows one second.
     */
    var liveTime: Int = 0
    private var timer: Timer? = null
    /**
     * Cancelled when the conversation view opens and again in release.
     */
    private var hangupTimer: Timer? = null

    /**
     * Read once at construction; initWidgets shows the gift tip only while this is false, and the
     * first opening of the gift panel sets it and persists it, so later calls skip the tip.
     */
    private var showGiftGuide =
        ConfigPreferences.getInstance().getBoolean("video_gift_guide_has_show")

    private val chatMsgsAdapter by lazy { VideoChatMessageAdapter() }

    private var mExoVideoView: ExoVideoView? = null
    /**
     * Local camera canvas from LiveManager.setupLocalVideo; it stays null without a logged-in user
     * id, and switchRender then does nothing.
     */
    private var mLocaleVideo: VideoCanvas? = null

    private var quitDialog: AlertDialog? = null
    /**
     * Auto-hangup subscription armed in onCreate; answer disposes it so an answered call is not
     * ended mid-connect, and release disposes it as well.
     */
    private var mAutoCancelHangupDisposable: Disposable? = null
    lateinit var dataBinding: FragmentMockLiveBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers before the null check, so the unregister in onDestroy always has a matching
        // register.
        EventBusUtil.register(this)
        // With no caller there is nothing to show: onError toasts, finishes the activity, and no
        // auto-hangup is armed.
        if (userInfo == null) {
            onError(ResUtils.getString(R.string.error_data), true)
            return
        }
        // Hang up by itself if the call is not answered within 30 to 50 seconds
        mAutoCancelHangupDisposable =
            ChatUtils.subscribeWithoutError(
                Observable.timer(
                    RandomUtil.randomInt(
                        30,
                        50
                    ).toLong(), TimeUnit.SECONDS
                ),
                object : Consumer<Long> {
                    // Fires once after the random delay; hangup(false) ends the unanswered call
                    // the same way a decline does.
                    override fun accept(`object`: Long) {
                        hangup(false)
                    }
                })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        dataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_mock_live,
            container,
            false
        )
        dataBinding.lifecycleOwner = this
        // The ringing layout forwards answer and decline taps to ConnectingClickHandler, and the
        // conversation layout forwards its controls to ConversationClickHandler.
        dataBinding.connectingLayout.click = ConnectingClickHandler()
        dataBinding.conversationLayout.click = ConversationClickHandler()
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userInfo?.userId?.let { AIAHelper.getInstance().markPicked(it) }
        showConnectView()
    }

    override fun onPause() {
        super.onPause()
        // Releases early when the activity is finishing, so the ringtone, video and timers stop
        // without waiting for onDestroy; release then runs a second time from onDestroy.
        if (activity != null && requireActivity().isFinishing) {
            release()
        }
    }

    override fun onDestroy() {
        release()
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /**
     * A FollowUser event ends the call the same way as confirming the quit dialog, leading to the
     * end screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: FollowUser) {
        toEndCall()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChange(accountInfo: UserAccountEvent) {
        // Keeps the coin count shown in the gift panel in step with account change events.
        dataBinding.conversationLayout.giftsView.updateCoins(accountInfo.account.gemsBalance, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGiftItemDownloaded(event: PropEvent) {
        // Plays the animation for the prop carried by a PropEvent, using the same svga and webp
        // views as a direct gift send.
        val svgaAnimView = dataBinding.conversationLayout.svgaAnimView
        val webpAnimView = dataBinding.conversationLayout.webpAnimView
        ChatUtils.playPropAnimation(svgaAnimView, webpAnimView, event.prop)
    }

    /**
     * Stops everything the call started: the channel, both timers, the video player, the ringtone,
     * the quit dialog, the auto-hangup and the scripted messages.
     */
    private fun release() {
        LiveManager.instance.leaveChannel()
        hangupTimer?.cancel()
        timer?.cancel()
        mExoVideoView?.release()
        AudioPlayer.stop()
        quitDialog?.dismiss()
        mAutoCancelHangupDisposable?.dispose()
        FakeScriptSender.stop()
    }

    /**
     * Shows the ringing state: shake animation, free label, and the call sound played from the
     * app's raw resources.
     */
    private fun showConnectView() {
        dataBinding.connectingLayout.root.visibility = View.VISIBLE
        dataBinding.connectingLayout.viewShake.playAnimation()

        dataBinding.connectingLayout.tvFree.visibility = View.VISIBLE

        AudioPlayer.play(requireContext(), Uri.parse("android.resource://com.fendelix.chat/${R.raw.call}"))

        userInfo?.let {
            // Uses the cover as the background unless it is null or empty, falling back to the
            // avatar.
            dataBinding.connectingLayout.ivBg.setImageURI(if (it.cover.isNullOrEmpty()) it.avatar else it.cover)
            dataBinding.connectingLayout.ivAvatar.setImageURI(it.avatar)
            dataBinding.connectingLayout.cvAvatarBg.startAnimation()
            dataBinding.connectingLayout.tvName.text = it.userName

            // A gender of 2 selects img_sex_1_big; any other value, including 0, selects
            // img_sex_2_big.
            dataBinding.connectingLayout.userSex.setImageResource(if (it.gender == 2) R.drawable.img_sex_1_big else R.drawable.img_sex_2_big)
            dataBinding.connectingLayout.tvCountry.text = it.country
            dataBinding.connectingLayout.tvPrice.visibility = View.GONE
            // Fills the caller's name into the face_calling_you format string.
            dataBinding.connectingLayout.tvAwaiting.text = String.format(
                ResUtils.getString(R.string.face_calling_you),
                it.userName
            )
        }
    }

    /**
     * Switches from ringing to conversation; url, when answer supplies a downloaded file path,
     * takes precedence over the resource_url argument.
     */
    fun showConversationView(url:String? = null) {
        // Stops the ringing-state timer, sound and animations before the conversation layout is
        // revealed, so none of them keep running behind it.
        hangupTimer?.cancel()
        AudioPlayer.stopWithCallback()
        dataBinding.connectingLayout.callingAnim.cancelAnimation()
        dataBinding.connectingLayout.cvAvatarBg.stopAnimation()
        dataBinding.conversationLayout.root.visibility = View.VISIBLE
        dataBinding.connectingLayout.root.visibility = View.GONE

        userInfo?.let {
            AIAHelper.getInstance().markPicked(it.userId)
            dataBinding.conversationLayout.ivIcon.setImageURI(it.avatar)
            dataBinding.conversationLayout.videoName.text = it.userName
            dataBinding.conversationLayout.vipBadge.visibility = View.GONE
            dataBinding.conversationLayout.videoGender.setImageResource(if (it.gender == 2) R.drawable.img_sex_1_big else R.drawable.img_sex_2_big)
        }

        // Starts the countdown ring as clickable; once the ring stops it no longer takes clicks.
        dataBinding.conversationLayout.cdr.isClickable = true
        dataBinding.conversationLayout.cdr.visibility = View.VISIBLE
        dataBinding.conversationLayout.cdr.start(6000, object : CountDownRing.CountDownListener {
            override fun onStop() {
                dataBinding.conversationLayout.cdr.isClickable = false
            }
        })

        // Resets the widget container to fully opaque at its rest position, whatever an earlier
        // animation left behind.
        dataBinding.conversationLayout.widgetsContent.alpha = 1f
        dataBinding.conversationLayout.widgetsContent.translationY = 0f
        dataBinding.conversationLayout.widgetsContent.visibility = View.VISIBLE

        // A non-daemon timer ticks every 1000 ms starting at 0 ms, and each tick posts to the main
        // thread because views may only be touched there. For example, on the third tick liveTime
        // becomes 3 and formatDuration receives 3000 ms. The timer is cancelled by release and by
        // video completion.
        timer = fixedRateTimer("live_timer", false, 0L, 1000L) {
            lifecycleScope.launch(Dispatchers.Main) {
                dataBinding.conversationLayout.tvCurrentTime.text =
                    TimeFormatUtils.formatDuration(++liveTime * 1000L)
            }
        }

        // Attached before FakeScriptSender starts, because updateChatMsgs writes into this
        // adapter.
        dataBinding.conversationLayout.rvChat.adapter = chatMsgsAdapter

        // Order matters: renderVideo creates mExoVideoView, and playVideo's calls on it are
        // null-safe, so playing first would silently play nothing.
        initWidgets()
        renderVideo()
        // mute_state defaults to true when the key or the whole arguments bundle is missing.
        playVideo(url?: arguments?.getString("resource_url"), arguments?.getBoolean("mute_state", true) ?: true)
        startShowUserHangupTime()

        userInfo?.apply {
            // Each scripted line appears as a chat message from the caller; the alive check drops
            // lines arriving after the activity is gone, and release stops the sender.
            FakeScriptSender.start(userId) { text: String ->
                if (UiUtils.isActivityAlive(activity)) {
                    updateChatMsgs(
                        ChatMsg(
                            text,
                            userName,
                            true,
                            userId,
                            false
                        )
                    )
                }
            }
        }

    }

    /**
     * Sets up the gift panel, the floating layout and the text input; the gift panel and the input
     * both dim the conversation through AnimationHelper.updateOverlay as they show or hide.
     */
    private fun initWidgets() {
        dataBinding.conversationLayout.tvGiftTips.setText(R.string.msg_likes_each_other_video_call)

        // The tip stays visible until the gift panel is first opened from
        // ConversationClickHandler.onConnected.
        if (!showGiftGuide) {
            dataBinding.conversationLayout.tvGiftTips.visibility = View.VISIBLE
        }

        dataBinding.conversationLayout.giftsView.setFragmentManager(getChildFragmentManager())
        dataBinding.conversationLayout.giftsView.setOnItemClickListener(giftsViewOnClickListener)
        dataBinding.conversationLayout.giftsView.setOnRechargeClickListener(object : ValueCallback<Boolean> {
            override fun onValue(obj: Boolean?) {
                showCoinStore("mock_live_gift_tap")
            }
        })
        // Fills the panel with prop categories from the user's main info and with the current gem
        // balance.
        dataBinding.conversationLayout.giftsView.reload(UserCenter.instance.getMainInfoOrDefault().propCategories)
        dataBinding.conversationLayout.giftsView.updateCoins(
            UserCenter.instance.getAccountOrDefault().gemsBalance, true
        )
        dataBinding.conversationLayout.giftsView.setFragmentManager(getChildFragmentManager())
        dataBinding.conversationLayout.giftsView.setOnVisionChangeListener(object :
            StateListener {
            override fun onStateChanged(isShow: Boolean, animated: Boolean, height: Int) {
                AnimationHelper.updateOverlay(dataBinding.conversationLayout.root, isShow, animated)
            }
        })
        dataBinding.conversationLayout.giftsView.isVideoView = true


        // Flips the sign of the 20 dp offset for right-to-left layouts: +20 dp in left-to-right
        // and -20 dp in right-to-left, so the shift always points toward the end side.
        if (UiUtils.isRtl(AppSetup.getContext())) {
            dataBinding.conversationLayout.floatLayout.translationX =
                ResUtils.dp(-20f).toFloat()
        } else {
            dataBinding.conversationLayout.floatLayout.translationX =
                ResUtils.dp(20f).toFloat()
        }
        dataBinding.conversationLayout.floatLayout.visibility = View.VISIBLE
        dataBinding.conversationLayout.floatLayout.playAnimation()

        dataBinding.conversationLayout.inputView.setInputTextEventsListener(object :
            VideoChatInputView.TextSendListener {
            override fun onTextSend(message: String) {
                // Typed text goes to sendMessage with the caller as recipient.
                sendMessage(userInfo, message)
            }
        })

        dataBinding.conversationLayout.inputView.setOnVisionChangeListener(object :
            StateListener {
            override fun onStateChanged(visible: Boolean, animated: Boolean, height: Int) {
                AnimationHelper.updateOverlay(
                    dataBinding.conversationLayout.root,
                    visible,
                    animated
                )
            }
        })
    }

    /**
     * Handles a gift tap. It checks the balance, then calls ChatRepository.updateProfile with the
     * caller id and prop id, and only on a true result sends the gift message. When the send
     * succeeds, the animation plays at once if the prop is built in or saveProp returns true;
     * otherwise the prop file is downloaded to its cached path.
     */
    private val giftsViewOnClickListener: ItemClickListener<VPBProp> =
        object : ItemClickListener<VPBProp> {
            override fun onItemClick(propBean: VPBProp) {
                // A short balance opens the coin store with mock_live_not_enough instead of
                // sending anything.
                if (UserStatus.hasEnoughGems(propBean.gemsPrice)) {
                    ChatRepository.updateProfile(
                        userInfo?.userId,
                        propBean.id,
                        object : ValueCallback<Boolean> {
                            override fun onValue(success: Boolean?) {
                                if (success == true) {
                                    ConversationMessageUtils.sendGift(
                                        userInfo?.userId,
                                        userInfo?.userName,
                                        propBean,
                                        object : ValueCallback<Any?> {
                                            override fun onValue(data: Any?) {
                                                // A String result from sendGift counts as failure
                                                // and only shows a toast.
                                                if (data is String) {
                                                    ToastUtil.showShort(
                                                        AppSetup.getContext(),
                                                        R.string.tip_send_gift_failed
                                                    )
                                                } else if (PropResources.isBuiltIn(propBean) || PropResources.saveProp(
                                                        propBean
                                                    )
                                                ) {
                                                    ChatUtils.playPropAnimation(
                                                        dataBinding.conversationLayout.svgaAnimView,
                                                        dataBinding.conversationLayout.webpAnimView,
                                                        propBean
                                                    )
                                                } else if (!PropResources.saveProp(propBean)) {
                                                    // Reached only when the prop is neither built in nor
                                                    // saveable, so the animation does not play for this
                                                    // tap.
                                                    DownloadManager.getInstance()
                                                        .download(
                                                            PropResources.getCachedPath(
                                                                propBean
                                                            )
                                                        )
                                                }
                                            }
                                        })
                                } else {
                                    ToastUtil.showShort(
                                        AppSetup.getContext(),
                                        R.string.tip_send_gift_failed
                                    )
                                }
                            }
                        })
                    // The panel hides as soon as the request starts, before any result arrives.
                    dataBinding.conversationLayout.giftsView.hideView()
                } else {
                    showCoinStore("mock_live_not_enough")
                }
            }
        }

    private fun showQuitDlg() {
        if (UiUtils.isActivityAlive(activity)) {
            // Keeps at most one quit dialog: a tap while one is showing does nothing.
            if (quitDialog != null && quitDialog!!.isShowing) {
                return
            }
            val root = View.inflate(activity, R.layout.dialog_title_desc_dlg, null)
            val builder = AlertDialog.Builder(requireContext(), R.style.dialog)
            builder.setView(root)
            quitDialog = builder.create()
            // Confirming ends the call through toEndCall; cancelling dismisses the dialog and
            // clears the reference, so the next tap builds a fresh one.
            root.findViewById<View>(R.id.dismiss).setOnClickListener { v -> toEndCall() }
            root.findViewById<View>(R.id.cancel).setOnClickListener { v ->
                quitDialog?.dismiss()
                quitDialog = null
            }
            quitDialog?.setCanceledOnTouchOutside(true)
            quitDialog?.show()
        }
    }

    /**
     * Shows the countdown ring as clickable and starts it with 6000; when the ring stops it stops
     * taking clicks.
     */
    private fun startShowUserHangupTime() {
        dataBinding.conversationLayout.cdr.isClickable = true
        dataBinding.conversationLayout.cdr.visibility = View.VISIBLE
        dataBinding.conversationLayout.cdr.start(6000, object : CountDownRing.CountDownListener {
            override fun onStop() {
                dataBinding.conversationLayout.cdr.isClickable = false
            }
        })
    }

    /**
     * Swaps the local camera view and the video player between the full-screen and small-window
     * containers. The parent that removeSelf returns for the camera view decides the direction,
     * and nothing happens when the camera view is missing or detached.
     */
    private fun switchRender() {
        val newParent: ViewGroup?
        val localView = mLocaleVideo?.view
        if (localView == null) {
            newParent = null
        } else {
            newParent = localView.removeSelf()
        }
        if (newParent == null) {
            return
        }
        mExoVideoView?.let {
            it.removeSelf()
        }

        if (newParent === dataBinding.conversationLayout.videoWidget) {
            // The surface placed into the small window gets media-overlay z-order so it draws
            // above the full-screen surface, and the full-screen surface has it turned off.
            if (mLocaleVideo?.view is SurfaceView) {
                (mLocaleVideo?.view as SurfaceView?)?.setZOrderMediaOverlay(false)
            }

            dataBinding.conversationLayout.videoFull.addView(mLocaleVideo?.view)

            if (mExoVideoView?.videoSurfaceView is SurfaceView) {
                (mExoVideoView?.videoSurfaceView as SurfaceView?)?.setZOrderMediaOverlay(true)
            }

            dataBinding.conversationLayout.videoWidget.addView(mExoVideoView)
        } else if (newParent === dataBinding.conversationLayout.videoFull) {
            // Same swap in the other direction: the player goes full screen without overlay
            // z-order, and the camera surface moves to the small window with it.
            if (mExoVideoView?.videoSurfaceView is SurfaceView) {
                (mExoVideoView?.videoSurfaceView as SurfaceView?)?.setZOrderMediaOverlay(false)
            }

            dataBinding.conversationLayout.videoFull.addView(mExoVideoView)

            if (mLocaleVideo?.view is SurfaceView) {
                (mLocaleVideo?.view as SurfaceView?)?.setZOrderMediaOverlay(true)
            }

            dataBinding.conversationLayout.videoWidget.addView(mLocaleVideo?.view)
        }
    }

    fun updateChatMsgs(chatMsg: ChatMsg) {
        // After adding, itemCount - 1 is the index of the new message, so the list scrolls to the
        // newest line.
        chatMsgsAdapter.addData(chatMsg)
        dataBinding.conversationLayout.rvChat.scrollToPosition(chatMsgsAdapter.itemCount - 1)
    }

    private fun answer() {
        // Cancels the auto-hangup first so it cannot finish the activity while connecting; the
        // acceptRobotCall result is ignored.
        mAutoCancelHangupDisposable?.dispose()
        val callApi = ApiClient.getRetrofit().create(CallApi::class.java)
        ChatUtils.subscribeWithoutError(
            callApi.acceptRobotCall(
                userInfo?.userId
            ),
            object : Consumer<ApiResponse<String>> {
                override fun accept(response: ApiResponse<String>) {
                }
            })

        // Turns the ringing layout into its connecting state, with answer controls hidden and the
        // calling animation running.
        dataBinding.connectingLayout.tvAwaiting.text = ResUtils.getString(R.string.video_connecting)
        dataBinding.connectingLayout.callingAnim.visibility = View.VISIBLE
        dataBinding.connectingLayout.callingAnim.playAnimation()
        dataBinding.connectingLayout.viewShake.cancelAnimation()
        dataBinding.connectingLayout.viewShake.visibility = View.GONE
        dataBinding.connectingLayout.tvFree.visibility = View.GONE
        dataBinding.connectingLayout.llAnswer.visibility = View.GONE
        dataBinding.connectingLayout.space.visibility = View.GONE

        // If a cached call's file exists, waits 2000 ms and plays that file. If there is a cached
        // call but no file, downloads it with a 15-second timeout. With no cached call, waits 2000
        // ms and plays resource_url.
        lifecycleScope.launch {
            val call = AIAHelper.getInstance().getCallByUserId(userInfo?.userId)
            if (call != null) {
                if (!call.downloadedPath.isNullOrEmpty() && ImageFiles.exists(call.downloadedPath)) {
                    delay(2000)
                    showConversationView(call.downloadedPath)
                } else {
                    // The timeout sends a CallWithError status and finishes the activity; the
                    // download callback removes it, so an on-time download cancels the error path.
                    val timeOut = Runnable {
                        sendCallMessage(LiveManager.MessageStatus.CallWithError)
                        onError(ResUtils.getString(R.string.error_data), true)
                    }
                    AIAHelper.getInstance().downloadCall(call) {
                        mUiHandler?.removeCallbacks(timeOut)
                        // Skips the conversation view when the activity has already gone during
                        // the download.
                        if (UiUtils.isActivityAlive(activity)) {
                            showConversationView(it)
                        }
                    }
                    mUiHandler?.postDelayed(timeOut, TimeUnit.SECONDS.toMillis(15))
                }
            } else {
                delay(2000)
                showConversationView()
            }
        }
    }

    private fun hangup(hangup: Boolean) {
        // A decline, or the auto-hangup, first sends a rejected status and finishes the activity.
        sendCallMessage(LiveManager.MessageStatus.CallWithRejected)
        onError(null, true)

        val call = AIAHelper.getInstance().getCallByUserId(userInfo?.userId)
        // Skips the server hang-up when the cached call's pickCount is above 1. For example, with
        // pickCount 2 the method returns here; with pickCount 1 or no cached call, hangupRobotCall
        // is sent.
        if (call != null && call.pickCount > 1) {
            return
        }

        val callApi = ApiClient.getRetrofit().create(CallApi::class.java)
        ChatUtils.subscribeWithoutError(
            callApi.hangupRobotCall(
                userInfo?.userId
            ),
            object : Consumer<ApiResponse<String>> {
                override fun accept(response: ApiResponse<String>) {
                    // Success is only logged; failed responses are dropped.
                    if (response?.isSuccess == true) {
                        LogHelper.info(TAG, "hangupRobotCall")
                    }
                }
            })
    }

    /**
     * Shows a toast when msg is non-null and finishes the activity when hangup is true, so
     * onError(null, true) closes silently.
     */
    fun onError(msg: String?, hangup: Boolean) {
        if (msg != null) {
            ToastUtil.showShort(AppSetup.getContext(), msg)
        }
        if (hangup) {
            activity?.finish()
        }
    }

    private fun toEndCall() {
        // Requires a live activity and a caller; finish only requests closing, so the time text
        // and context are still readable in the lines that follow.
        if (UiUtils.isActivityAlive(activity) && userInfo != null) {
            activity?.finish()
            val chatTime = dataBinding.conversationLayout.tvCurrentTime.getText().toString()

            // Empty time text, as when no tick has run yet, is sent as 00:00, while the end screen
            // receives the text exactly as read.
            sendCallMessage(
                LiveManager.MessageStatus.CallWithOtherAccept,
                if (chatTime.length == 0) "00:00" else chatTime
            )
            AlioLiveActivity.toLiveEndInsufficient(requireContext(), userInfo!!, chatTime)
        }
    }

    /**
     * Places the local camera preview in videoWidget when a logged-in user id exists, then creates
     * the player that fills videoFull; switchRender later swaps the two.
     */
    private fun renderVideo() {
        val currentUser = UserCenter.currentLoginUser
        if (currentUser?.userId != null) {
            mLocaleVideo = LiveManager.instance.setupLocalVideo(
                activity,
                dataBinding.conversationLayout.videoWidget, currentUser.userId!!.toInt()
            )
        }

        val exoVideoView = ExoVideoView(requireContext())
        exoVideoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        exoVideoView.initPlayer()
        // Reaching the end of the video stops the clock and ends the call, just as the quit dialog
        // does.
        exoVideoView.setOnCompletionListener(object : VideoPlayer.CompletionListener {
            override fun onCompletion(player: VideoPlayer?) {
                timer?.cancel()
                toEndCall()
            }
        })

        exoVideoView.setOnPreparedListener(object : VideoPlayer.PreparedListener {
            override fun onPrepared(player: VideoPlayer?) {
                // Looping is turned off once the player is prepared, so playback reaches
                // completion instead of repeating.
                exoVideoView.setLooping(false)
            }
        })
        mExoVideoView = exoVideoView
        dataBinding.conversationLayout.videoFull.addView(
            exoVideoView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * When muted, a tip appears after 3000 ms for 6000 ms, and tapping it opens the coin store
     * with unlock_voice. The coroutine runs in lifecycleScope, so it is cancelled if the fragment
     * is destroyed first.
     */
    private fun playVideo(url: String?, mute: Boolean) {
        val resourceUrl = url
        if (mute) {
            lifecycleScope.launch {
                delay(3000) // Wait 3 seconds
                dataBinding.tips.show(TimeUnit.SECONDS.toMillis(6)) {
                    showCoinStore("unlock_voice")
                }
            }
        }
        mExoVideoView?.setDataSource(resourceUrl)
        mExoVideoView?.setMute(mute)
        mExoVideoView?.start()
    }

    private fun sendMessage(user: User?, msg: String?) {
        // Null or empty text is ignored without hiding the input.
        if (TextUtils.isEmpty(msg)) {
            return
        }
        // canSendMessage gates the send. On IM success, a non-VIP user triggers
        // ChatRepository.updateAvatar with the recipient id and null, and the line is added under
        // the sender's own name. An IM error only shows a toast.
        if (ConversationMessageUtils.canSendMessage(requireContext(), msg!!)) {
            val callback: V2TIMValueCallback<V2TIMMessage?> = object : V2TIMValueCallback<V2TIMMessage?> {
                override fun onSuccess(message: V2TIMMessage?) {
                    val vip = UserStatus.isVip2
                    if (!vip) {
                        ChatRepository.updateAvatar(user?.userId, null)
                    }
                    val `object` = ChatMsg(
                        msg, UserCenter.currentLoginUser?.userName
                    )
                    updateChatMsgs(`object`)
                }

                override fun onError(code: Int, desc: String?) {
                    ToastUtil.showShort(AppSetup.getContext(), R.string.send_msg_fail)
                }
            }
            V2TIMManager.getInstance().sendC2CTextMessage(msg, user?.userId, callback)
        }
        // The input panel hides whether or not the message passed the gate.
        dataBinding.conversationLayout.inputView.hideView()

    }

    fun showCoinStore(navArg: String) {
        // Opens a new store only when no child fragment tagged CoinStore is found or the found one
        // is not visible; navArg is passed to the store.
        val dialog = childFragmentManager.findFragmentByTag("CoinStore")
        if (dialog == null || !dialog.isVisible) {
            val coinStoreFragment = BottomCoinStoreFragment.newInstance(navArg)
            coinStoreFragment.iBillingDialogListener = (object : PurchaseCallback {
                override fun onResult(isResult: Boolean) {
                }

                override fun onCancel() {
                }
            })
            coinStoreFragment.show(childFragmentManager)
        }
    }

    /**
     * Sends a call status message into the caller's conversation; durationTime defaults to empty,
     * and only toEndCall supplies a time.
     */
    private fun sendCallMessage(
        status: LiveManager.MessageStatus,
        durationTime: String? = ""
    ) {
        userInfo?.let {
            ConversationMessageUtils.sendVideoCallStatus(it.userId, it.userName, durationTime, status, true)
        }

    }

    /**
     * Maps the conversation controls: onStart opens the coin store, close opens the quit dialog,
     * onConnected the gift panel, onCancel the report dialog, onReject swaps the videos, onFinish
     * the text input, and onTimeout switches the camera.
     */
    inner class ConversationClickHandler : LiveEventListener {
        override fun onStart() {
            showCoinStore("mock_live_gems")
        }

        override fun close() {
            showQuitDlg()
        }

        override fun onConnected() {
            // The first opening marks the gift guide as shown, both in memory and in preferences.
            if (!showGiftGuide) {
                showGiftGuide = true
                ConfigPreferences.getInstance().putBoolean("video_gift_guide_has_show", true)
            }
            dataBinding.conversationLayout.giftsView.showView()
        }

        override fun onCancel() {
            report()
        }

        override fun onReject() {
            switchRender()
        }

        override fun onFinish() {
            dataBinding.conversationLayout.inputView.showView()
        }

        override fun onTimeout() {
            LiveManager.instance.switchCamera()
        }
    }

    /**
     * Routes the ringing screen buttons: answer goes to answer() and decline to hangup(true).
     */
    inner class ConnectingClickHandler : LiveActionListener {
        override fun onAnswer() {
            answer()
        }

        override fun onHangup() {
            hangup(true)
        }
    }

    /**
     * Builds the drawing cache of the conversation root, then opens the report dialog with the
     * caller's id and avatar and the source VideoCall on the activity's fragment manager.
     */
    fun report() {
        dataBinding.conversationLayout.root.buildDrawingCache()
        userInfo?.let {
            ReportDialog.newInstance(it.userId, it.avatar, "VideoCall")
                .show(requireActivity().supportFragmentManager)
        }
    }
}
