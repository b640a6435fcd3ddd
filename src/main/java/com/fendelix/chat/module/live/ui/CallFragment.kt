/*
 * Runs the caller's waiting screen. Once the view exists it shows the anchor from userInfo, plays
 * a bounce and then a slide-out animation on the avatar, and when that finishes it checks the gem
 * balance. With enough gems it starts the call through LiveManager; otherwise a coin store either
 * starts the call or finishes the activity. Meanwhile it loops a muted sample video or the
 * anchor's album images. animatorList and anchorShow let onDestroy cancel everything started here.
 */
package com.fendelix.chat.module.live.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import com.fendelix.chat.R
import com.fendelix.chat.app.sdks.LiveManager
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.data.api.AnchorApi
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.module.billing.coin.BottomCoinStoreFragment
import com.fendelix.chat.module.billing.coin.PurchaseCallback
import com.fendelix.chat.module.helper.RewardCountDownManager
import com.fendelix.chat.module.helper.RechargeStatusManager
import com.fendelix.chat.module.helper.VideoChatPriceCache
import com.fendelix.chat.util.AnimationHelper
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.network.ApiClient
import io.reactivex.rxjava3.disposables.Disposable

/**
 * @des 呼叫阶段
 *
 */

class CallFragment : BaseLiveFragment() {
    companion object {
        const val TAG = "CallFragment"
        fun newInstance(arguments: Bundle): CallFragment {
            val f = CallFragment()
            f.arguments = arguments
            return f
        }
    }

    /**
     * Collects every animator started here, including the slide-out added from inside the bounce's
     * completion callback, so that onDestroy can cancel all of them.
     */
    var animatorList: MutableList<ValueAnimator> = ArrayList()
    private var anchorShow: Disposable? = null
    /**
     * The animation is posted to the layout's message queue, so it starts after the current layout
     * pass.
     */
    private fun showAnchorInfo(info: AnchorInfo) {
        // 启动滑动动画
        dataBinding.waitingLayout.root.post {
            // 启动滑动动画
            animatorList.add(
                AnimationHelper.scrollAndBounce(
                    dataBinding.waitingLayout.sv,
                    dataBinding.waitingLayout.waitingIvAvatar
                ) {
                    animatorList.add(
                        // 开启离开屏幕的动画
                        AnimationHelper.slideOutAndRun(dataBinding.waitingLayout.waitingIvAvatar) {
                            onAnimationEnd(info)
                        }
                    )
                }
            )
        }
        dataBinding.waitingLayout.waitingIvAvatar.setImageURI(info.avatar)

        // The blurred background uses the cover and falls back to the avatar when the cover is
        // null or empty.
        val imageUrl = if (info.cover.isNullOrEmpty()) {
            info.avatar
        } else {
            info.cover
        }
        ChatUtils.loadBlurredImage(
            dataBinding.waitingLayout.waitingIvBg,
            imageUrl,
            16,
            5
        )
    }

    /**
     * The gem check uses the cached video price for this anchor. The sample request runs whether
     * the call starts or the coin store opens.
     */
    fun onAnimationEnd(info: AnchorInfo) {
        // 判断剩余的宝石是否能支撑
        val canVideoChatGems =
            UserStatus.hasEnoughGems(VideoChatPriceCache.instance.getVideoChatPrice(info.userId))
        if (canVideoChatGems) {
            LiveManager.instance.startCall(info, callType)
        } else {
            showRechargeResult()
        }
        dataBinding.waitingLayout.sv.visibility = View.GONE

        // 获取主播样片
        anchorShow = ChatUtils.subscribeWithoutError(
            ApiClient.getRetrofit().create(AnchorApi::class.java)
                .fetchVideoAlbums(info.userId, "video", 1, 1),
            {
                // The response can arrive after the activity is gone, so views are touched only
                // while it is alive.
                if (!UiUtils.isActivityAlive(activity)) {
                    return@subscribeWithoutError
                }
                // 判断主播有没有播放样片
                val urls = it.data?.items
                if (!urls.isNullOrEmpty()) {
                    // The list is known to be non-empty here, so index 0 of the shuffled list is a
                    // random returned item.
                    val url = urls.shuffled()[0].url
                    startPlay(url)
                    return@subscribeWithoutError
                }

                // 尝试播放图片视频
                val images = info.albums
                // Without a sample video, a single album image is shown still, and two or more run
                // a carousel over up to five shuffled images. A null or empty album keeps the
                // blurred background.
                images?.let {
                    if (images.size == 1) {
                        // 设置图片
                        dataBinding.waitingLayout.waitingIvBg.setImageURI(images.shuffled()[0])
                    } else if (images.size > 1) {
                        // 开启图片播放
                        animatorList.add(
                            AnimationHelper.startImageCarousel(
                                dataBinding.waitingLayout.waitingIvBg,
                                images.shuffled().take(5)
                            )
                        )
                    }
                }
            }
        )
    }

    private fun showRechargeResult() {
        val dialog = BottomCoinStoreFragment.newInstance("LiveRechargeDialogFragment")
        dialog.iBillingDialogListener = object : PurchaseCallback {
            override fun onResult(isSuccess: Boolean) {
                if (isSuccess) {
                    activity?.let {
                        // userInfo!! relies on onViewCreated, which only starts this flow when
                        // userInfo is non-null.
                        LiveManager.instance.startCall(userInfo!!, callType)
                    }
                } else {
                    onError(
                        0,
                        ResUtils.getString(R.string.verification_purchase_error),
                        true
                    )
                }
            }

            // On cancel, a user whom RechargeStatusManager reports as recharged is also sent to
            // the recharge page. The activity is still finished in both cases.
            override fun onCancel() {
                if (RechargeStatusManager.getShared().isRecharged()) {
                    activity?.let {
                        RewardCountDownManager.obtain().jumpToRecharge(
                            it,
                            "LiveRechargeDialogFragment"
                        )
                    }
                }
                onError(
                    0,
                    ResUtils.getString(R.string.verification_purchase_error),
                    true
                )
            }
        }
        dialog.show(childFragmentManager, "tag_video_chat")
    }

    /**
     * A null URL does nothing. If the conversation video widget has a first child, it is made
     * invisible while the sample plays.
     */
    private fun startPlay(url: String?) {
        url?.let {
            dataBinding.waitingLayout.waitingVideoView.visibility = View.VISIBLE
            dataBinding.waitingLayout.waitingVideoView.pause()
            dataBinding.waitingLayout.waitingVideoView.setMute(true)
            dataBinding.waitingLayout.waitingVideoView.setLooping(true)
            dataBinding.waitingLayout.waitingVideoView.setDataSource(it)
            dataBinding.waitingLayout.waitingVideoView.start()
            if (dataBinding.conversationLayout.videoWidget.childCount > 0) {
                dataBinding.conversationLayout.videoWidget.getChildAt(0).visibility =
                    View.INVISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        anchorShow?.dispose()
        // Listeners are removed before cancel, so the chained completion callbacks cannot reach
        // onAnimationEnd and start a call.
        animatorList.forEach {
            it.removeAllListeners()
            it.cancel()
        }
        animatorList.clear()
        dataBinding.waitingLayout.waitingVideoView.release()
    }

    /**
     * A null message finishes silently. When isDestroyed is false, this method only shows the
     * toast.
     */
    override fun onError(code: Int, message: String?, isDestroyed: Boolean) {
        message?.let {
            ToastUtil.showShort(requireContext(), it)
        }
        if (isDestroyed) {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userInfo?.let {
            showAnchorInfo(it)
        } ?: onError(0, null, true)
    }

    override fun showConnectingView() {
        super.showConnectingView()
        // The caller has no answer button, so the shake view, the answer button and its spacer are
        // hidden.
        dataBinding.connectingLayout.viewShake.visibility = View.GONE
        // 屏蔽接听按钮
        dataBinding.connectingLayout.llAnswer.visibility = View.GONE
        dataBinding.connectingLayout.space.visibility = View.GONE
    }
}
