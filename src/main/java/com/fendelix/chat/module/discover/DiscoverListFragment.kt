/*
 * Shows one paged list of anchors for a region key taken from the fragment arguments.
 * RecycleViewFragment calls requestListData with a page number, and that method fetches 20 anchors
 * and turns any failure into an error response. Each row is an AnchorHolder from createViewHolder;
 * it binds the avatar, name, country and flag, and a click opens the anchor's detail screen. If a
 * caller sets a scroll listener before the RecyclerView is set up, that listener is attached to
 * it.
 */
package com.fendelix.chat.module.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioHostActivity
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.AnchorApi
import com.fendelix.chat.data.model.ListItemData
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.databinding.ItemFriendBinding
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.base.RecycleViewFragment
import com.fendelix.chat.module.detail.DetailFragment
import com.fendelix.chat.module.helper.CountryFlags
import com.fendelix.chat.util.network.ApiClient

/**
 * The anchors of one discover tab (hot or local) for a region key: GET /anchors?l=<key>, 20 a
 * page. A row opens the anchor's profile.
 */
class DiscoverListFragment : RecycleViewFragment<AnchorInfo, FragmentContract>() {

    /** Set by DiscoveryFragment on the hot list to slide its nearby button away while scrolling. */
    var hidingScrollListener: HidingScrollListener? = null

    companion object {
        @JvmStatic
        fun newInstance(regionKey: String?, local: Boolean = false): DiscoverListFragment {
            return DiscoverListFragment().apply {
                arguments = Bundle().apply {
                    // The region key may be null and is passed to fetchAnchors as it is.
                    putString("region_key", regionKey)
                    putBoolean("local", local)
                    putBoolean("arg_load_on_start", true)
                }
            }
        }
    }

    override fun setupRecyclerview(recyclerView: RecyclerView) {
        super.setupRecyclerview(recyclerView)
        // The listener is attached only here, so one assigned after setup is never added.
        hidingScrollListener?.let { recyclerView.addOnScrollListener(it) }
    }

    override fun requestListData(first: Boolean, offset: Int, page: Int): ApiResponse<*> {
        var response: ApiResponse<ListItemData<AnchorInfo>>? = null
        try {
            // execute() runs the request on the calling thread and waits for the reply, and a
            // non-success status gives a null body.
            response = ApiClient.getRetrofit().create(AnchorApi::class.java)
                .fetchAnchors(arguments?.getString("region_key"), page, 20)
                .execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A thrown exception and a null body both end here, as an empty response marked isError
        // with no data.
        return response ?: ApiResponse<ListItemData<AnchorInfo>>().apply {
            isError = true
            data = null
        }
    }

    override fun createViewHolder(viewType: Int): ItemViewFactory<*> = AnchorHolder()

    inner class AnchorHolder : ItemViewFactory<AnchorInfo> {
        private lateinit var binding: ItemFriendBinding
        private var anchor: AnchorInfo? = null

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View =
            inflater.inflate(R.layout.item_friend, parentView, false)

        override fun findViews(viewContainer: View, position: Int) {
            binding = ItemFriendBinding.bind(viewContainer)
            // The shared row layout's call and chat buttons are hidden, so a discover row only
            // leads to the profile.
            binding.viewCall.visibility = View.GONE
            binding.ivMessageChat.visibility = View.GONE
            viewContainer.setOnClickListener {
                // anchor stays null until bindViewData runs, so an early click does nothing, and
                // after a rebind the click opens the row's current anchor.
                anchor?.let {
                    AlioHostActivity.launch(requireContext(), AlioHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.createBundle(it.userId))
                }
            }
        }

        override fun bindViewData(position: Int, model: AnchorInfo, extra: Int) {
            anchor = model
            binding.ivAvatar.setImageURI(model.avatar)
            binding.tvNickname.text = model.userName
            binding.tvCountry.text = model.country
            val flag = CountryFlags.getCountryFlag(model.countryCode)
            // When no drawable exists for the code the flag is hidden, and setImageDrawable(null)
            // also clears a flag left on a recycled row.
            binding.ivCountry.visibility = if (flag == null) View.GONE else View.VISIBLE
            binding.ivCountry.setImageDrawable(flag)
        }
    }
}
