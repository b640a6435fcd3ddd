/*
 * Lists the user's past video calls page by page. The list can sit inside another screen, or stand
 * on its own with a toolbar when the show_title argument is set. createBundle and createFragment
 * build these two argument sets. createTitleView reads show_title to decide whether a toolbar is
 * inflated, and onViewCreated gives it a title. requestListData fetches 20 calls per page and
 * turns any failure into an error response, and CallHolder binds each call's anchor, start time
 * and duration and opens the anchor's profile on click.
 */
package com.fendelix.chat.module.message.videohistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioHostActivity
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.AccountApi
import com.fendelix.chat.data.model.ListItemData
import com.fendelix.chat.data.model.match.VideoHistoryInfo
import com.fendelix.chat.databinding.ItemFriendBinding
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.base.RecycleViewFragment
import com.fendelix.chat.module.detail.DetailFragment
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.TimeFormatUtils
import com.fendelix.chat.util.network.ApiClient

/**
 * The user's past video calls, newest first (GET /my/calls, 20 a page): the anchor, when the call
 * started and how long it ran. A row opens the anchor's profile. Shown as a Messages tab and,
 * with a toolbar, on its own in AlioHostActivity.
 */
class VideoHistoryFragment : RecycleViewFragment<VideoHistoryInfo, FragmentContract>() {

    companion object {
        /** The only kind of list there is: every call. */
        @JvmStatic
        fun defaultType(): Int = 0

        @JvmStatic
        fun newInstance(arguments: Bundle): VideoHistoryFragment {
            val fragment = VideoHistoryFragment()
            fragment.arguments = arguments
            // Arguments must be in place before the fragment is attached, because createTitleView
            // and requestListData read them.
            return fragment
        }

        /** Arguments for the screen of its own, with a toolbar. */
        @JvmStatic
        fun createBundle(): Bundle = bundleOf(
            "type" to defaultType(),
            "show_title" to true,
            "arg_load_on_start" to true
        )

        /** The Messages tab, without a toolbar. */
        @JvmStatic
        fun createFragment(type: Int): VideoHistoryFragment =
            newInstance(bundleOf("type" to type, "arg_load_on_start" to true))
    }

    override fun createTitleView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = if (arguments?.getBoolean("show_title") == true)
        /**
         * A toolbar is made only when show_title is true, and a missing argument counts as false.
         */
        inflater.inflate(R.layout.base_toolbar, container, false) else null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When mToolbar is null, as on the Messages tab, this title step is skipped.
        mToolbar?.setTbTitle(ResUtils.getString(R.string.video_history))
    }

    override fun requestListData(first: Boolean, offset: Int, page: Int): ApiResponse<*> {
        var response: ApiResponse<ListItemData<VideoHistoryInfo>>? = null
        try {
            // execute() waits on the calling thread for the reply, and a non-success status gives
            // a null body.
            response = ApiClient.getRetrofit().create(AccountApi::class.java)
                .fetchCallHistory(page, 20).execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A thrown exception and a null body both end here, as an empty response marked isError
        // with no data.
        return response ?: ApiResponse<ListItemData<VideoHistoryInfo>>().apply {
            isError = true
            data = null
        }
    }

    override fun createViewHolder(viewType: Int): ItemViewFactory<*> = CallHolder()

    inner class CallHolder : ItemViewFactory<VideoHistoryInfo> {
        private lateinit var binding: ItemFriendBinding
        private var call: VideoHistoryInfo? = null

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View =
            inflater.inflate(R.layout.item_friend, parentView, false)

        override fun findViews(viewContainer: View, position: Int) {
            binding = ItemFriendBinding.bind(viewContainer)
            binding.viewCall.visibility = View.GONE
            binding.ivMessageChat.visibility = View.GONE
            // A history row also hides the price, leaving only the avatar, the name and the time
            // text.
            binding.tvPrice.visibility = View.GONE
            viewContainer.setOnClickListener {
                // call is null until bindViewData runs, so an early click does nothing, and after
                // a rebind the click opens the current row's anchor.
                call?.let {
                    AlioHostActivity.launch(requireContext(), AlioHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.createBundle(it.userId))
                }
            }
        }

        // The row's country line carries the call's time instead. Both values are multiplied by
        // 1000 for the millisecond formatters, so a 125-second call passes 125000 to
        // formatDuration, and the start and length texts are joined by two spaces.
        override fun bindViewData(position: Int, model: VideoHistoryInfo, extra: Int) {
            call = model
            binding.ivAvatar.setImageURI(model.avatar)
            binding.tvNickname.text = model.userName
            // startTime and duration are in seconds
            binding.tvCountry.text = String.format(
                "%s  %s",
                TimeFormatUtils.formatRelative(model.startTime * 1000, TimeFormatUtils.fullFormatter),
                TimeFormatUtils.formatDuration(model.duration * 1000)
            )
        }
    }
}
