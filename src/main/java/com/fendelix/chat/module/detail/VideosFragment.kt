/*
 * Displays an anchor's videos in three sections: private (locked videos), public (unlocked videos)
 * and on-cam clips. The anchor comes from the arguments that newInstance builds and is read in
 * onAttach, so it is set before onViewCreated starts doRequest. doRequest sends two album requests
 * and passes the filtered items to the three refresh methods. Each refresh method shows or hides
 * its section, puts at most three previews in its list and wires its "more" link to onClickMore.
 * onClickMore sends users without VIP2 status to the subscription screen and otherwise opens the
 * full list, while tapping a preview opens the video through VideoAdapter.
 */
package com.fendelix.chat.module.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioHostActivity
import com.fendelix.chat.activity.AlioVideoPhotoActivity
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.data.api.AnchorApi
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.data.model.anchor.VideoInfo
import com.fendelix.chat.databinding.FragmentVideosBinding
import com.fendelix.chat.module.base.AbstractAdapter
import com.fendelix.chat.module.base.BaseFragment
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.billing.vip.VipSubActivity
import com.fendelix.chat.module.detail.view.VideoViewHolder
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.network.ApiClient

class VideosFragment : BaseFragment<FragmentContract>() {
    /**
     * Set in onCreateView; the request callbacks write to it, so they rely on the view having been
     * created first.
     */
    private lateinit var mBinding: FragmentVideosBinding
    var mAnchorInfo: AnchorInfo? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Uses the same "user_info" key that newInstance writes, and stays null if the fragment
        // was created without those arguments.
        mAnchorInfo = arguments?.getSerializable("user_info") as AnchorInfo?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_videos, container, false)
        return mBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests start only once the binding exists, since every refresh method touches
        // mBinding.
        doRequest()
    }

    private fun doRequest() {
        val api = ApiClient.getRetrofit().create(AnchorApi::class.java)
        // One response fills both the private and the public section; a failure only prints the
        // stack trace and leaves both sections as the layout defines them.
        ChatUtils.subscribeIoObserveMain(
            api.fetchVideoAlbums(mAnchorInfo?.userId, "video", 1, 20),
            { videoInfoListItemDataApiResponse ->
                // Locked videos are shown as private, unlocked ones as public
                var videos = videoInfoListItemDataApiResponse?.data?.items?.filter {
                    it.type == "video" && it.locked
                }
                refreshPrivateVideosUI(videos)
                videos = videoInfoListItemDataApiResponse?.data?.items?.filter {
                    it.type == "video" && !it.locked
                }
                refreshPublicVideosUI(videos)
            },
            { throwable: Throwable -> throwable.printStackTrace() }
        )
        // The on-cam request is separate, so its result or failure does not affect the other two
        // sections; no error handler is given here.
        ChatUtils.subscribeWithoutError(
            api.fetchVideoAlbums(mAnchorInfo?.userId, "oncam", 1, 20),
            { response ->
                val videos = response?.data?.items?.filter { it.type == "oncam" }
                refreshOnCamVideosUI(videos)
            }
        )
    }

    private fun refreshPrivateVideosUI(videos: List<VideoInfo>?) {
        // A null list (missing data) and an empty list both hide the whole section, including the
        // label and the "more" link.
        if (videos == null || videos.isEmpty()) {
            mBinding.tvPrivateLabel.visibility = View.GONE
            mBinding.rvPrivateVideo.visibility = View.GONE
            mBinding.tvPrivateMore.visibility = View.GONE
        } else {
            mBinding.tvPrivateLabel.visibility = View.VISIBLE
            mBinding.rvPrivateVideo.visibility = View.VISIBLE
            // "More" appears from three items up: with 3 videos it is shown, with 2 it is hidden.
            mBinding.tvPrivateMore.visibility = if (videos.size > 2) View.VISIBLE else View.GONE
            mBinding.tvPrivateMore.setOnClickListener { view ->
                val title = ResUtils.getString(R.string.edit_private_video)
                // The click passes the full filtered list, not just the three previews.
                onClickMore(title, videos)
            }
            // At most three previews are bound; with 5 videos the first 3 appear and all 5 reach
            // onClickMore.
            mBinding.rvPrivateVideo.adapter = VideoAdapter(videos.take(3).toList())
        }
    }

    /**
     * Follows the same rules as the private section, applied to unlocked videos.
     */
    private fun refreshPublicVideosUI(videos: List<VideoInfo>?) {
        if (videos == null || videos.isEmpty()) {
            mBinding.tvPublicLabel.visibility = View.GONE
            mBinding.rvPublicVideo.visibility = View.GONE
            mBinding.tvPublicMore.visibility = View.GONE
        } else {
            mBinding.tvPublicLabel.visibility = View.VISIBLE
            mBinding.rvPublicVideo.visibility = View.VISIBLE
            mBinding.tvPublicMore.visibility = if (videos.size > 2) View.VISIBLE else View.GONE
            mBinding.tvPublicMore.setOnClickListener { view ->
                val title = ResUtils.getString(R.string.edit_public_video)
                onClickMore(title, videos)
            }
            mBinding.rvPublicVideo.adapter = VideoAdapter(videos.take(3).toList())
        }
    }

    /**
     * Follows the same show/hide, three-preview and "more" rules as the other sections, applied to
     * on-cam clips.
     */
    private fun refreshOnCamVideosUI(videos: List<VideoInfo>?) {
        if (videos == null || videos.isEmpty()) {
            mBinding.tvOncamLabel.visibility = View.GONE
            mBinding.rvOncam.visibility = View.GONE
            mBinding.tvOncamMore.visibility = View.GONE
        } else {
            mBinding.tvOncamLabel.visibility = View.VISIBLE
            mBinding.rvOncam.visibility = View.VISIBLE
            mBinding.tvOncamMore.visibility = if (videos.size > 2) View.VISIBLE else View.GONE
            mBinding.tvOncamMore.setOnClickListener { view ->
                val title = ResUtils.getString(R.string.clips)
                onClickMore(title, videos)
            }
            mBinding.rvOncam.adapter = VideoAdapter(videos.take(3).toList())
        }
    }

    private fun onClickMore(title: String, videos: List<VideoInfo>) {
        // Users without VIP2 status get the subscription screen, tagged "view_more_video", and
        // never reach the list.
        if (!UserStatus.isVip2) {
            VipSubActivity.launch(requireContext(), "view_more_video")
            return
        }

        AlioHostActivity.launch(
            requireContext(),
            AlioHostActivity.VIDEOS_TYPE,
            VideoListFragment.createBundle(title, mAnchorInfo!!, ArrayList(videos))
        )
    }

    /**
     * The list is copied into a new mutable list for AbstractAdapter, so later changes to the
     * caller's list do not reach the adapter.
     */
    inner class VideoAdapter(list: List<VideoInfo>) :
        AbstractAdapter<VideoInfo>(requireContext(), list.toMutableList()) {
        override fun getItemViewType(position: Int, model: VideoInfo): Int {
            // Every row reports view type 0, so createViewHolder ignores its type argument.
            return 0
        }

        override fun createViewHolder(type: Int): ItemViewFactory<VideoInfo> {
            // Each holder gets a click callback that opens the tapped video together with the
            // current anchor.
            return VideoViewHolder(fun(data: VideoInfo) {
                AlioVideoPhotoActivity.launchVideo(
                    requireContext(),
                    data,
                    mAnchorInfo
                )
            })
        }
    }

    companion object {
        /**
         * Stores the anchor under the "user_info" key that onAttach reads back.
         */
        fun newInstance(info: AnchorInfo): VideosFragment {
            val fragment = VideosFragment()
            fragment.arguments = bundleOf("user_info" to info)
            return fragment
        }
    }
}
