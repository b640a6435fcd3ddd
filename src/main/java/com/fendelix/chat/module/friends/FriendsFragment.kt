/*
 * Shows the user's followed anchors as a paged list, with live status and video-call price on each
 * row. requestListData fetches a page through InteractionApi and drops anyone found in the local
 * blocked-user table before the base RecycleViewFragment renders it. The inner ViewHolder draws
 * each AnchorInfo and routes taps to a call, a chat or the detail screen. Between onAttach and
 * onDetach the fragment also listens to AnchorStateManager, updating single rows in place, and to
 * follow-related EventBus events, reloading the whole list.
 */
package com.fendelix.chat.module.friends

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioConversationActivity
import com.fendelix.chat.activity.AlioHostActivity
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.FollowChangeEvent
import com.fendelix.chat.app.event.FollowUser
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.InteractionApi
import com.fendelix.chat.data.local.db.UserDatabase
import com.fendelix.chat.data.model.ListItemData
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.data.model.user.User
import com.fendelix.chat.databinding.ItemFriendBinding
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.base.RecycleViewFragment
import com.fendelix.chat.module.detail.DetailFragment
import com.fendelix.chat.module.helper.AnchorStateManager
import com.fendelix.chat.module.helper.CountryFlags
import com.fendelix.chat.module.helper.VideoChatPriceCache
import com.fendelix.chat.module.live.AlioLiveActivity
import com.fendelix.chat.util.DateUtil
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.network.ApiClient
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 关注页面
 */
class FriendsFragment : RecycleViewFragment<User, FragmentContract>(), AnchorStateManager.AnchorStateCallback {
    companion object {
        @JvmStatic
        fun newInstance(): FriendsFragment {
            // The only argument is the boolean "arg_load_on_start" set to true, handed over
            // through the fragment's arguments bundle.
            val args = Bundle().apply {
                putBoolean("arg_load_on_start", true)
            }
            return FriendsFragment().apply { arguments = args }
        }
    }

    override fun createViewHolder(viewType: Int): ItemViewFactory<*> {
        return ViewHolder()
    }

    override fun requestListData(refresh: Boolean, pageIndex: Int, pageSize: Int): ApiResponse<*> {
        var apiResponse: ApiResponse<ListItemData<AnchorInfo>>? = null
        try {
            val navBarApi1 = ApiClient.getRetrofit().create(InteractionApi::class.java)
            // execute() is synchronous, so this call and the block-list query below both run on
            // whatever thread the base class calls requestListData from.
            val call1 = navBarApi1.fetchFollows(pageSize, 20)
            apiResponse = call1.execute().body()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Drop users that are on the local block list
        apiResponse?.data?.items?.let { list ->
            val blocked = UserDatabase.instance
                .createBlockUserDao()
                .getAllBlockedUsers()
            // Rows are removed through the iterator so the fetched list can shrink while it is
            // being walked; each row is checked against every blocked entry, so a row whose userId
            // matches any entry (say "7") is dropped.
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val anchor = iterator.next()
                blocked.firstOrNull { b -> b.userId == anchor.userId }?.let {
                    iterator.remove()
                }
            }
        }
        // Reached when the request threw or the body was null: the caller gets an object flagged
        // isError with no data rather than null.
        return apiResponse ?: ApiResponse<ListItemData<AnchorInfo>>().apply {
            isError = true
            data = null
        }
    }

    /**
     * A holder is bound in two steps: findViews must run before bindViewData, because binding is
     * lateinit and only set there.
     */
    inner class ViewHolder : ItemViewFactory<AnchorInfo>, View.OnClickListener {
        private lateinit var binding: ItemFriendBinding
        /**
         * Holds the row's current model for onClick; it stays null until the first bind, so taps
         * before that do nothing.
         */
        private var anchor: AnchorInfo? = null

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
            return inflater.inflate(R.layout.item_friend, parentView, false)
        }

        override fun findViews(viewContainer: View, position: Int) {
            binding = ItemFriendBinding.bind(viewContainer)
            binding.viewCall.setOnClickListener(this)
            binding.ivMessageChat.setOnClickListener(this)
            // The root view shares this listener, so any tap not on the call or message button
            // reaches the else branch in onClick.
            viewContainer.setOnClickListener(this)
        }


        override fun bindViewData(position: Int, model: AnchorInfo, extra: Int) {
            anchor = model
            binding.ivAvatar.setImageURI(model.avatar)
            binding.tvNickname.text = model.userName
            // Gender 1 or 2 shows the age badge with its icon and background; any other value
            // hides the badge entirely.
            when (model.gender) {
                1 -> {
                    UiUtils.setLeftDrawable(binding.tvAge, R.drawable.ic_gender_male)
                    binding.tvAge.setBackgroundResource(R.drawable.bg_selector_famale)
                    binding.tvAge.visibility = View.VISIBLE
                }
                2 -> {
                    UiUtils.setLeftDrawable(binding.tvAge, R.drawable.ic_gender_female)
                    binding.tvAge.setBackgroundResource(R.drawable.bg_selector_male)
                    binding.tvAge.visibility = View.VISIBLE
                }
                else -> binding.tvAge.visibility = View.GONE
            }
            val age = DateUtil.getAge(model.birthday)
            // A non-positive age leaves the badge text empty, so for gender 1 or 2 with age 0 only
            // the icon shows.
            binding.tvAge.text = if (age > 0) age.toString() else ""
            when {
                (!TextUtils.isEmpty(model.country)) -> {
                    binding.tvCountry.text = model.country
                    binding.tvCountry.visibility = View.VISIBLE
                }
                else -> {
                    binding.tvCountry.visibility = View.GONE
                }
            }
            // No drawable for the country code hides the flag, so recycled rows never keep an
            // earlier flag.
            CountryFlags.getCountryFlag(model.countryCode)?.let {
                with(binding.ivCountry) {
                    visibility = View.VISIBLE
                    setImageDrawable(it)
                }
            } ?: let {
                binding.ivCountry.visibility = View.GONE
            }

            // State 0 shows the message button and hides the call button with INVISIBLE, keeping
            // its space; states 1 and 2 swap the two, and the state also picks the dot's colour.
            when (model.state) {
                0 -> {
                    binding.onlineStatus.setImageDrawable(
                        ColorDrawable(
                            ResUtils.getColor(
                                R.color.anchor_status_hot
                            )
                        )
                    )
                    binding.onlineStatus.visibility = View.VISIBLE
                    binding.viewCall.visibility = View.INVISIBLE
                    binding.ivMessageChat.visibility = View.VISIBLE
                }
                1 -> {
                    binding.onlineStatus.setImageDrawable(
                        ColorDrawable(
                            ResUtils.getColor(
                                R.color.anchor_status_online
                            )
                        )
                    )
                    binding.onlineStatus.visibility = View.VISIBLE
                    binding.viewCall.visibility = View.VISIBLE
                    binding.ivMessageChat.visibility = View.INVISIBLE
                }
                2 -> {
                    binding.onlineStatus.setImageDrawable(
                        ColorDrawable(
                            ResUtils.getColor(R.color.anchor_status_busy)
                        )
                    )
                    binding.onlineStatus.visibility = View.VISIBLE
                    binding.viewCall.visibility = View.VISIBLE
                    binding.ivMessageChat.visibility = View.INVISIBLE
                }

            }
            // The price comes from a cache keyed by userId; a value of 0 or less hides the label,
            // while for example 30 is formatted into title_video_price.
            val price = VideoChatPriceCache.getVideoChatPrice(model.userId)
            if (price > 0) {
                binding.tvPrice.visibility = View.VISIBLE
                binding.tvPrice.text = ResUtils.getString(R.string.title_video_price, price)
            } else {
                binding.tvPrice.visibility = View.GONE
            }
        }

        override fun onClick(v: View) {
            // Which action runs depends on the id of the tapped view, and each action uses the
            // anchor stored at the last bind.
            anchor?.let { anchor ->
                when (v.id) {
                    R.id.view_call -> {
                        AlioLiveActivity.makeCall(
                            requireContext(),
                            anchor
                        )
                    }
                    R.id.iv_message_chat -> {
                        AlioConversationActivity.startConversation(
                            requireContext(),
                            AlioConversationActivity.buildUri(
                                anchor.userId,
                                anchor.userName,
                                ""
                            )
                        )
                    }
                    else -> {
                        AlioHostActivity.launch(
                            requireContext(),
                            AlioHostActivity.ANCHOR_DETAIL_TYPE,
                            DetailFragment.createBundle(anchor.userId)
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the first row whose userId matches is changed, and only when its state differs, so
     * repeated identical updates cause no rebinds; the row is then redrawn alone.
     */
    override fun onAnchorStateUpdate(userId: String, state: Int, status: String) {
        val anchor = getListSource().firstOrNull {
            userId == it.userId
        }
        if (anchor != null && anchor.state != state) {
            anchor.state = state
            val index = getListSource().indexOf(anchor)
            // Bails out if the row is not in the list source when looked up again, so no invalid
            // position reaches the adapter.
            if (index < 0) return
            getAdapter()?.notifyItemChanged(index)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Subscriptions are tied to attachment, so events and state callbacks only arrive while
        // requireContext() in the click handlers can succeed.
        EventBusUtil.register(this)
        AnchorStateManager.addCallback(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Unregistering here, paired with the registration in onAttach, stops the EventBus and
        // AnchorStateManager from calling a detached fragment.
        EventBusUtil.unregister(this)
        AnchorStateManager.removeCallback(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedFollowEvent(reportEvent: FollowChangeEvent) {
        // Any follow change triggers a full reload, not a local edit, so the list reflects the
        // server's current follows.
        refreshData()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: FollowUser) {
        // A FollowUser event reloads the list too, just as FollowChangeEvent does.
        refreshData()
    }

}
