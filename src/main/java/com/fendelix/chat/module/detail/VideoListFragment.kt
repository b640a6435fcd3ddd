/*
 * Shows a three-column grid of videos passed in through the fragment's arguments, with a toolbar
 * title, and opens a video screen when an item is tapped. Nothing is fetched: requestListData
 * wraps the "videos" argument in a response, and createBundle writes the keys that the other
 * methods read back. newInstance should be given a bundle built that way before the fragment is
 * shown.
 */
package com.fendelix.chat.module.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioVideoPhotoActivity
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.model.ListItemData
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.data.model.anchor.VideoInfo
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.base.RecycleViewFragment
import com.fendelix.chat.module.detail.view.VideoViewHolder
import com.fendelix.chat.util.ResUtils

class VideoListFragment : RecycleViewFragment<VideoInfo, FragmentContract>() {

    override fun createTitleView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.base_toolbar, container, false)
    }

    override fun createViewHolder(viewType: Int): ItemViewFactory<*> {
        return VideoViewHolder {
            // If "user_info" is missing or is not an AnchorInfo, the tap is ignored and nothing
            // opens.
            val anchorInfo = arguments?.getSerializable("user_info") as? AnchorInfo ?: return@VideoViewHolder
            AlioVideoPhotoActivity.launchVideo(requireContext(), it, anchorInfo)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mToolbar?.apply {
            // Falls back to a string resource when no "title" argument was given.
            setTbTitle(arguments?.getString("title") ?: ResUtils.getString(R.string.cco_profile_edit_title))
        }
    }


    override fun requestListData(
        loadMore: Boolean,
        page: Int,
        pageSize: Int
    ): ApiResponse<ListItemData<VideoInfo>> {
        // The page arguments are ignored, so every request returns the same full list from the
        // arguments. The error flag is always false, and the data is left unset when "videos" is
        // absent or of another type.
        return ApiResponse<ListItemData<VideoInfo>>().apply {
            (arguments?.getSerializable("videos") as? ArrayList<VideoInfo>)?.let {
                setData(ListItemData<VideoInfo>().apply { items = it });
            }
            setError(false)
        }
    }

    override fun setupRecyclerview(recycleView: RecyclerView) {
        // With 3 spans, position 0 takes all 3 and fills a row of its own. Positions 1 to 3 then
        // share the next row, and 4 to 6 the one after.
        recycleView.layoutManager = GridLayoutManager(requireContext(), 3).apply {
            // The first item spans the whole row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) =
                    if (position == 0) 3 else 1
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(arguments: Bundle): VideoListFragment {
            val fragment = VideoListFragment()
            fragment.arguments = arguments
            return fragment
        }

        @JvmStatic
        fun createBundle(
            title: String,
            anchorInfo: AnchorInfo,
            videos: ArrayList<VideoInfo>
        ): Bundle {
            // These keys must match the strings read above. A renamed key here leaves that value
            // unread and the reader falls back or skips.
            return bundleOf(
                "title" to title,
                "videos" to videos,
                "user_info" to anchorInfo,
                "arg_load_on_start" to true,
                "NEED_LOAD_MORE" to false
            )
        }
    }
}
