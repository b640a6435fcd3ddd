/*
 * Builds one video list item: createView inflates the layout, findViews binds it and bindViewData
 * fills it. findViews must run before bindViewData, or the lateinit binding throws.
 */
package com.fendelix.chat.module.detail.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendelix.chat.R
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.data.model.anchor.VideoInfo
import com.fendelix.chat.databinding.ItemDetailVideoBinding
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.util.ChatUtils

class VideoViewHolder(val clickListener: (VideoInfo) -> Unit) : ItemViewFactory<VideoInfo> {

    private lateinit var binding: ItemDetailVideoBinding

    override fun findViews(viewContainer: View, position: Int) {
        binding = ItemDetailVideoBinding.bind(viewContainer)
    }

    override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
        return inflater.inflate(R.layout.item_detail_video, parentView, false)
    }

    override fun bindViewData(viewType: Int, model: VideoInfo, position: Int) {
        // Locked videos are only shown to users with isVip2: for everyone else a lock icon
        // replaces the play icon and the thumbnail is drawn blurred.
        if (model.locked && !UserStatus.isVip2) {
            binding.ivLock.visibility = View.VISIBLE
            binding.ivPlay.visibility = View.GONE
            ChatUtils.loadBlurredImage(binding.ivBg,model.thumbnail,25,5)
        } else {
            binding.ivLock.visibility = View.GONE
            binding.ivPlay.visibility = View.VISIBLE
            binding.ivBg.setImageURI(model.thumbnail)
        }
        // This is set for locked items too, so clickListener receives every video and must handle
        // locked ones itself.
        binding.root.setOnClickListener {
            clickListener(model)
        }
    }
}
