/*
 * Shows one video from a VideoInfo passed in the arguments, either behind a subscription overlay
 * or playing in a loop. onViewCreated picks the path. A locked video for a user without the isVip2
 * status keeps the overlay and never starts the player. Any other video hides the overlay and goes
 * through playVideo. The playing flag is set only by playVideo, and onResume checks it before
 * restarting, so lifecycle callbacks never start a video that was left locked. onDestroyView
 * releases the player, clears its listeners and drops the RechargeStatusManager registration that
 * the earlier steps set up.
 */
package com.fendelix.chat.module.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.data.model.anchor.VideoInfo
import com.fendelix.chat.databinding.FragmentAnchorVideoBinding
import com.fendelix.chat.databinding.LayoutAnchorVideoLockedBinding
import com.fendelix.chat.module.base.BaseFragment
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.billing.vip.VipSubActivity
import com.fendelix.chat.module.helper.RechargeStatusManager
import com.fendelix.chat.module.helper.RewardCountDownManager
import com.fendelix.chat.util.AnimationHelper
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.widget.player.VideoPlayer

class VideoFragment : BaseFragment<FragmentContract>(),VideoPlayer.PreparedListener, VideoPlayer.CompletionListener, RechargeStatusManager.StatusListener {

    private lateinit var binding: FragmentAnchorVideoBinding

    /**
     * True only after playVideo has started the player. It is cleared in onDestroyView, so a later
     * onResume has nothing to restart.
     */
    private var playing = false

    companion object {
        /**
         * The VideoInfo travels as a Serializable under "videoInfo", the key that onViewCreated
         * reads back.
         */
        fun newInstance(info: VideoInfo): Fragment {
            return VideoFragment().apply {
                val bundle=Bundle()
                bundle.putSerializable("videoInfo",info)
                arguments = bundle
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding=FragmentAnchorVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playing = false
        // The RechargeStatusManager listener is removed here because onViewCreated adds it again
        // each time a view is built.
        binding.videoView.release()
        binding.videoView.setOnPreparedListener(null)
        binding.videoView.setOnCompletionListener(null)
        RechargeStatusManager.getShared().removeListener(this)
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        if (playing) {
            binding.videoView.start()
        }
    }

    /**
     * Reached through the listener set in playVideo. It fades out the spinner that playVideo
     * showed, and the mask, once the player reports it is prepared.
     */
    override fun onPrepared(iMediaPlayer: VideoPlayer) {
        AnimationHelper.fadeVisibility(binding.progressBar,false)
        AnimationHelper.fadeVisibility(binding.ivMask,false)
    }

    private fun playVideo(url:String) {
        // Because the player loops, onCompletion is left with nothing to do.
        binding.videoView.initPlayer()
        binding.videoView.setOnPreparedListener(this)
        binding.videoView.setOnCompletionListener(this)
        binding.videoView.setLooping(true)
        binding.videoView.setDataSource(url)
        binding.videoView.start()
        playing = true
        AnimationHelper.fadeVisibility(binding.progressBar,true)
    }

    private fun showLockView(visible:Boolean,view: View) {
        if (visible) {
            // The overlay was inflated with attachToRoot true, so it already sits in layer.
            // Clearing layer first lets addView take it again without a parent clash, and leaves
            // it as the only child.
            binding.layer.removeAllViews()
            binding.layer.addView(view)
        }
        AnimationHelper.fadeVisibility(binding.layer,visible)
    }

    override  fun onShow(from:String?) {
        // Acts only when the user has recharged; otherwise showing this page does nothing.
        if (RechargeStatusManager.getShared().isRecharged()){
            RewardCountDownManager.obtain().jumpToRecharge(requireActivity(),from)
        }
    }

    override fun onCompletion(iMediaPlayer: VideoPlayer) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        // This registration pairs with the removal in onDestroyView. If the arguments hold no
        // VideoInfo, nothing below runs: no overlay, no playback and no background.
        RechargeStatusManager.getShared().addListener(this)
        (arguments?.getSerializable("videoInfo") as? VideoInfo)?.let{ info->
            LayoutAnchorVideoLockedBinding.inflate(LayoutInflater.from(requireContext()),binding.layer, true).apply{
                // The click opens the subscription screen only for a user without isVip2; for
                // anyone else it does nothing.
                llSubscribeVip.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!UserStatus.isVip2) {
                            VipSubActivity.launch(requireContext(),"private_video")
                        }
                    }
                })
                // Example: locked=true with isVip2=false keeps the overlay and skips playback.
                // locked=false, or isVip2=true, hides the overlay and plays info.url.
                if (info.locked && !UserStatus.isVip2){
                    showLockView(true,root)
                }else{
                    showLockView(false,root)
                    playVideo(info.url)
                }
                // The blurred thumbnail is loaded on both paths.
                ChatUtils.loadBlurredImage(ivBg,info.thumbnail, 25, 5)
            }
        }

    }
}
