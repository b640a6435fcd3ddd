/*
 * Shows one user's profile, loaded by the uid in the fragment arguments. onAttach reads the uid,
 * then doRequest fetches the profile plus one page of album photos, and handleSuccessResponse
 * fills the toolbar, header, labels, banner, child video list, call button and a native ad.
 * mAnchorInfo is the shared state: it is set when a successful response arrives, then read by the
 * more-menu actions and updated by onAnchorStateUpdate, which redraws both status views. Event bus
 * and anchor-state registration last from attach to detach.
 */
package com.fendelix.chat.module.detail

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioConversationActivity
import com.fendelix.chat.activity.AlioVideoPhotoActivity
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.FollowUser
import com.fendelix.chat.app.sdks.TopOnSdk
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.AnchorApi
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.data.model.anchor.Favourite
import com.fendelix.chat.databinding.FragmentDetailBinding
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.base.LoadingFragment
import com.fendelix.chat.module.detail.view.DetailBannerAdapter
import com.fendelix.chat.module.detail.view.FollowingView
import com.fendelix.chat.module.detail.view.ObservableScrollView
import com.fendelix.chat.module.helper.AnchorStateManager
import com.fendelix.chat.module.helper.VideoChatPriceCache
import com.fendelix.chat.module.live.AlioLiveActivity
import com.fendelix.chat.module.ui.dialog.BlockConfirmDialog
import com.fendelix.chat.module.ui.dialog.BottomSelectDialog
import com.fendelix.chat.module.ui.dialog.ReportDialog
import com.fendelix.chat.util.AnimationHelper
import com.fendelix.chat.util.DateUtil
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.network.ApiClient
import com.youth.banner.indicator.RoundLinesIndicator
import com.youth.banner.listener.OnBannerListener

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the anchor state callback so presence changes for the shown uid reach the status
 * views without reloading the profile.
 */
class DetailFragment : LoadingFragment<FragmentContract>(), AnchorStateManager.AnchorStateCallback {
    /**
     * Read from the "uid" argument in onAttach and passed as is to both fetch calls in doRequest.
     */
    private var mUid: String? = null
    /**
     * Null until handleSuccessResponse runs; the menu actions and onAnchorStateUpdate skip their
     * work while it is null.
     */
    private var mAnchorInfo: AnchorInfo? = null
    /**
     * Assigned in createLoadedView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDetailBinding

    companion object {
        @JvmStatic
        fun createBundle(uid: String?): Bundle = Bundle().apply {
            putString("uid", uid)
            putBoolean("transparent", true)
            putBoolean("arg_load_on_start", true)
            putBoolean("arg_need_refresh", false)
        }

        @JvmStatic
        fun newInstance(bundle: Bundle?): DetailFragment {
            // Passing a null bundle leaves arguments null, so onAttach reads a null uid.
            return DetailFragment().apply { arguments = bundle }
        }
    }

    /**
     * Both the toolbar and header status views go through this method, so the two copies always
     * show the same state.
     */
    fun setStatus(
        anchorInfo: AnchorInfo,
        view: View,
        imageView: ImageView,
        textView: TextView
    ) {
        // State 1 shows online and 2 shows busy; any other value, including 0 or an unknown code,
        // shows offline. Every branch makes the container visible, so a container hidden earlier
        // is shown again.
        when (anchorInfo.state) {
            1 -> {
                view.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.ic_status_online)
                textView.setText(R.string.online)
                textView.setTextColor(ResUtils.getColor(R.color.online))
            }

            2 -> {
                view.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.ic_status_busy)
                textView.setText(R.string.busy)
                textView.setTextColor(ResUtils.getColor(R.color.busy))
            }

            else -> {
                view.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.ic_status_offline)
                textView.setText(R.string.offline)
                textView.setTextColor(ResUtils.getColor(R.color.offline))
            }
        }
    }

    /**
     * Uses the albums list when it has entries and otherwise a one-item list holding the avatar,
     * so the banner never gets an empty list; for example albums = [] yields [avatar]. The same
     * list and the clicked position go to the photo viewer.
     */
    private fun createDetailBanner(anchorInfo: AnchorInfo) {
        val banner = binding.header.banner
        banner.visibility = View.VISIBLE
        val photos = ArrayList<String?>()
        val srcPhotos = anchorInfo.albums
        if (srcPhotos == null || srcPhotos.isEmpty()) {
            photos.add(anchorInfo.avatar)
        } else {
            for (photo in srcPhotos) {
                photos.add(photo)
            }
        }
        binding.header.banner.setIndicator(RoundLinesIndicator(requireContext()))
        // The observer is registered on viewLifecycleOwner, so the banner follows the view's
        // lifecycle rather than the fragment's.
        binding.header.banner.setAdapter(DetailBannerAdapter(photos).apply {
            setOnBannerListener(object : OnBannerListener<String> {
                override fun OnBannerClick(data: String?, position: Int) {
                    AlioVideoPhotoActivity.launchPhotos(
                        requireContext(),
                        position,
                        photos,
                        anchorInfo
                    )
                }
            })
        }).addBannerLifecycleObserver(viewLifecycleOwner)
    }

    /**
     * Parses the tags JSON off the main thread, then inflates one label per tag value on the main
     * thread. Each tag name picks an icon, background and text color; names that do not match
     * exactly, such as "sports", get the hobby style. A "Sports" tag with values
     * ["Running","Tennis"] yields two labels, both in the sports style.
     */
    private fun createFavouriteLabels(anchorInfo: AnchorInfo) {
        // Dispatchers.Default keeps the JSON parsing off the UI thread; lifecycleScope cancels the
        // work when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                val favouriteItems = ArrayList<FavouriteItem>()
                // Malformed JSON throws and lands in the catch below, which hides the whole
                // section; a null result skips the loop and leaves the list empty.
                val favourites = JSON.parseObject(
                    anchorInfo.tags,
                    object : TypeReference<List<Favourite>>() {}
                )
                if (favourites != null) {
                    for (favourite in favourites) {
                        // Index 0 is used as the icon, 1 as the background and 2 as the text color
                        // when each FavouriteItem is built below.
                        val bgColorData = when (favourite.name) {
                            "Sports" -> intArrayOf(
                                R.drawable.ic_favor_sports,
                                R.drawable.bg_favorite_sports,
                                R.color.colorSports
                            )

                            "Travel" -> intArrayOf(
                                R.drawable.ic_favor_heart,
                                R.drawable.bg_favorite_trip,
                                R.color.colorTrip
                            )

                            "Food" -> intArrayOf(
                                R.drawable.ic_favor_food,
                                R.drawable.bg_favorite_food,
                                R.color.colorFood
                            )

                            "Books" -> intArrayOf(
                                R.drawable.ic_favor_books,
                                R.drawable.bg_favorite_books,
                                R.color.colorBooks
                            )

                            "Music" -> intArrayOf(
                                R.drawable.ic_favor_music,
                                R.drawable.bg_favorite_music,
                                R.color.colorMusic
                            )

                            else -> intArrayOf(
                                R.drawable.ic_favor_hobby,
                                R.drawable.bg_favorite_default,
                                R.color.colorHobby
                            )
                        }
                        // A tag whose values are null adds no labels.
                        favourite.values?.forEach {
                            favouriteItems.add(
                                FavouriteItem(
                                    it,
                                    bgColorData[0],
                                    bgColorData[1],
                                    bgColorData[2]
                                )
                            )
                        }
                    }
                }
                // Views may only be touched on the main thread, so inflation and visibility
                // changes switch back here.
                withContext(Dispatchers.Main) {
                    val inflater = LayoutInflater.from(requireContext())
                    for (favouriteItem in favouriteItems) {
                        // attachToRoot is false so the view gets the container's layout params but
                        // is returned for setup and added explicitly afterwards.
                        val favourite = inflater.inflate(
                            R.layout.labelview_favourite,
                            binding.header.fblFavourite,
                            false
                        ) as TextView
                        favourite.text = favouriteItem.text
                        favourite.setTextColor(ResUtils.getColor(favouriteItem.textColorResId))
                        favourite.setBackgroundResource(favouriteItem.backgroundResId)
                        UiUtils.setLeftDrawable(favourite, favouriteItem.iconResId)
                        binding.header.fblFavourite.addView(favourite)
                    }
                    // An empty list, for example tags parsed to [] or every tag having null
                    // values, hides both the title and the container.
                    if (favouriteItems.isEmpty()) {
                        binding.header.fblFavourite.visibility = View.GONE
                        binding.header.tvFavouriteLabel.visibility = View.GONE
                    } else {
                        binding.header.fblFavourite.visibility = View.VISIBLE
                        binding.header.tvFavouriteLabel.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                // Any failure, whether in parsing or in building the views, hides the section.
                withContext(Dispatchers.Main) {
                    binding.header.fblFavourite.visibility = View.GONE
                    binding.header.tvFavouriteLabel.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Turns each comma-separated language tag into its display name in the device's default
     * locale, so "en,fr" shows English and French in the user's own language.
     */
    private fun createLanguageLabels(info: AnchorInfo) {
        // Visibility below depends on the split list, not on how many labels were added; splitting
        // "" gives one empty entry, so any non-null languages string keeps the section visible.
        val languages = info.languages?.split(",".toRegex())
        languages?.forEach {
            // An empty tag gives the root locale, whose display language is empty, so the check
            // below skips it.
            val locale = Locale.forLanguageTag(it)
            val value = locale.displayLanguage
            if (!TextUtils.isEmpty(value)) {
                val languageView =
                    layoutInflater.inflate(
                        R.layout.labelview_language,
                        binding.header.fblLanguage,
                        false
                    ) as TextView
                languageView.text = value
                binding.header.fblLanguage.addView(languageView)
            }
        }
        if (languages == null || languages.isEmpty()) {
            binding.header.fblLanguage.visibility = View.GONE
            binding.header.tvTitleLanguage.visibility = View.GONE
        } else {
            binding.header.fblLanguage.visibility = View.VISIBLE
            binding.header.tvTitleLanguage.visibility = View.VISIBLE
        }
    }

    /**
     * commitAllowingStateLoss lets the add go through even after state has been saved, but such a
     * transaction is not restored. Each call adds another VideosFragment to the videoList
     * container.
     */
    private fun createVideoListFragment(item: AnchorInfo) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.videoList, VideosFragment.newInstance(item))
        transaction.commitAllowingStateLoss()
    }

    /**
     * Keeps the binding so every later callback can reach the views, and returns its root as the
     * loaded view.
     */
    override fun createLoadedView(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentDetailBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    /**
     * Both calls use Retrofit's blocking execute(), so this must not run on the main thread. A
     * null or error profile response is returned before the album call. Otherwise the album result
     * replaces albums with its item URLs, or with an empty list when it has no data. Any album
     * failure is ignored and the profile keeps its original albums.
     */
    override fun doRequest(): ApiResponse<*>? {
        try {
            val api = ApiClient.getRetrofit().create(AnchorApi::class.java)
            val call = api.fetchAnchor(mUid)
            val response = call.execute().body()
            if (response == null || response.isError) {
                return response
            }
            try {
                val albumsResponse = api.fetchAnchorAlbums(
                    mUid,
                    "photo",
                    1,
                    10
                ).execute().body()
                // A null album body throws here and falls into the ignoring catch, leaving the
                // profile's albums untouched.
                if (albumsResponse!!.data == null) {
                    // An empty list makes the banner fall back to the avatar.
                    response.data?.albums = ArrayList<String>()
                } else {
                    // Items keep their server order, so the banner shows photos in that order.
                    val albums = albumsResponse.data?.items.orEmpty()
                    val urls = ArrayList<String>()
                    for (item in albums) {
                        urls.add(item.url)
                    }
                    response.data?.albums = urls
                }
            } catch (e: Exception) {
                // ignore
            }
            return response
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when the profile request throws; isError marks the result as a failure.
        return ApiResponse<Any>().apply {
            isError = true
        }
    }

    /**
     * The cast throws if data is null or not an AnchorInfo, so this may only receive a successful
     * profile response. The info is stored in mAnchorInfo first, then the toolbar and the
     * scrolling header each get their own copy of name, avatar and status.
     */
    override fun handleSuccessResponse(response: ApiResponse<*>?) {
        val anchorInfo = response?.data as AnchorInfo
        mAnchorInfo = anchorInfo
        binding.ivAvatar.setImageURI(anchorInfo.avatar)
        binding.tvNameTop.text = anchorInfo.userName
        binding.header.tvName.text = anchorInfo.userName
        binding.header.ivAvatar.setImageURI(anchorInfo.avatar)
        binding.header.tvId.text =
            ResUtils.formatString(R.string.user_id_format, anchorInfo.userId)
        // Gender 1 or 2 picks the icon and background; any other value hides the age view, though
        // its text is still set below.
        when (anchorInfo.gender) {
            1 -> {
                UiUtils.setLeftDrawable(binding.header.tvAge, R.drawable.ic_profile_male)
                binding.header.tvAge.setBackgroundResource(R.drawable.bg_gender_male)
            }

            2 -> {
                UiUtils.setLeftDrawable(binding.header.tvAge, R.drawable.ic_profile_female)
                binding.header.tvAge.setBackgroundResource(R.drawable.bg_gender_female)
            }

            else -> {
                binding.header.tvAge.visibility = View.GONE
            }
        }
        // A non-positive age blanks the text rather than showing 0 or a negative number.
        val age = DateUtil.getAge(anchorInfo.birthday)
        if (age > 0) {
            binding.header.tvAge.text = age.toString()
        } else {
            binding.header.tvAge.text = ""
        }
        // The listeners capture this anchorInfo, so they act on the profile loaded by this call.
        binding.viewMessage.setOnClickListener {
            AlioConversationActivity.startConversation(
                requireContext(),
                AlioConversationActivity.buildUri(anchorInfo.userId, anchorInfo.userName, "")
            )
        }
        binding.viewVideoChat.setOnClickListener {
            AlioLiveActivity.makeCall(requireContext(), anchorInfo)
        }

        // The price is read from a cache keyed by user id; a value of 0 or less hides the price
        // view.
        val videoChatPrice = VideoChatPriceCache.instance.getVideoChatPrice(anchorInfo.userId)
        if (videoChatPrice > 0) {
            binding.header.tvPrice.visibility = View.VISIBLE
            binding.header.tvPrice.text =
                ResUtils.formatString(R.string.video_chat_gems, videoChatPrice)
        } else {
            binding.header.tvPrice.visibility = View.GONE
        }

        // A null country leaves the view's visibility as the layout set it; only a non-null value
        // changes it. The about block below follows the same rule.
        anchorInfo.country?.let {
            if (it.isNotEmpty()) {
                binding.header.tvCountry.text = it
                binding.header.tvCountry.visibility = View.VISIBLE
            } else {
                binding.header.tvCountry.visibility = View.GONE
            }
        }
        setStatus(
            anchorInfo,
            binding.llAnchorOnline,
            binding.ivAnchorOnline,
            binding.tvAnchorOnline
        )
        setStatus(
            anchorInfo,
            binding.header.llAnchorOnline,
            binding.header.ivAnchorOnline,
            binding.header.tvAnchorOnline
        )
        // The listener gives the follow button the user id and writes each new follow state back
        // into anchorInfo, so the stored object matches what the button shows.
        binding.header.tvFollow.refreshState(
            anchorInfo.isFollowed,
            object : FollowingView.FollowListener {
                override fun getUserId(): String {
                    return anchorInfo.userId
                }

                override fun onFollowStateChanged(followed: Boolean) {
                    anchorInfo.isFollowed = followed
                }
            })
        anchorInfo.about?.let {
            if (it.isNotEmpty()) {
                binding.header.tvAboutLabel.visibility = View.VISIBLE
                binding.header.tvAbout.visibility = View.VISIBLE
                binding.header.tvAbout.text = it
            } else {
                binding.header.tvAboutLabel.visibility = View.GONE
                binding.header.tvAbout.visibility = View.GONE
            }
        }
        createLanguageLabels(anchorInfo)
        createDetailBanner(anchorInfo)
        createFavouriteLabels(anchorInfo)
        createVideoListFragment(anchorInfo)
        // When UserStatus.canAffordGems returns true for the cached price, the paid call text and
        // animations play; otherwise the free ones do.
        if (UserStatus.canAffordGems(
                VideoChatPriceCache.instance.getVideoChatPrice(anchorInfo.userId)
            )
        ) {
            binding.tvVideoCall.text = ResUtils.getString(R.string.video_call_now)
            binding.lottieCallBg.setAnimation(R.raw.lottie_call_bg_gems)
            binding.lottieCallBg.playAnimation()
            binding.lottieCallIcon.setAnimation(R.raw.lottie_call_icon_gems)
            binding.lottieCallIcon.playAnimation()
        } else {
            binding.tvVideoCall.text = ResUtils.getString(R.string.video_call_free)
            binding.lottieCallBg.setAnimation(R.raw.lottie_call_bg_free)
            binding.lottieCallBg.playAnimation()
            binding.lottieCallIcon.setAnimation(R.raw.lottie_call_icon_free)
            binding.lottieCallIcon.playAnimation()
        }
        // Scrolling away from the top fades in the compact header and turns the toolbar white with
        // opaque icons; scrolling back to the top reverses each of those changes.
        binding.header.nsvHeader.onScrollListener = object : ObservableScrollView.ScrollListener {
            override fun onScrolling() {
                AnimationHelper.setVisibilityWithFade(binding.headerInfo, View.VISIBLE)
                binding.viewBack.setImageResource(R.drawable.ic_detail_back_scroll_opaque)
                binding.viewMore.setImageResource(R.drawable.ic_detail_more_scroll_opaque)
                binding.clToolBar.setBackgroundResource(R.color.white)
                binding.viewTop.setBackgroundResource(R.color.white)
            }

            override fun onScrollToTop() {
                AnimationHelper.fadeOutAndHide(binding.headerInfo)
                binding.viewBack.setImageResource(R.drawable.ic_detail_back_scroll_clear)
                binding.viewMore.setImageResource(R.drawable.ic_detail_more_scroll_clear)
                binding.clToolBar.background = null
                binding.viewTop.background = null
            }
        }

        // Each ad view handed to the callback is appended to the header container; the fragment
        // lifecycle is passed along with the activity.
        TopOnSdk.loadPrimaryNativeAd(requireActivity(), lifecycle) { view ->
            binding.header.flAdContainer.addView(view)
        }
    }

    /**
     * Ignores updates for another uid, updates arriving before the profile has loaded, and updates
     * whose state has not changed; otherwise stores the new state and redraws both status views.
     * unionCode is not used.
     */
    override fun onAnchorStateUpdate(uid: String, state: Int, unionCode: String) {
        val anchorInfo = mAnchorInfo
        if (anchorInfo != null && anchorInfo.userId == uid && anchorInfo.state != state) {
            anchorInfo.state = state
            setStatus(
                anchorInfo,
                binding.llAnchorOnline,
                binding.ivAnchorOnline,
                binding.tvAnchorOnline
            )
            setStatus(
                anchorInfo,
                binding.header.llAnchorOnline,
                binding.header.ivAnchorOnline,
                binding.header.tvAnchorOnline
            )
        }
    }

    /**
     * The uid is read here, before any request uses it. Registration is undone in onDetach, so it
     * spans attach to detach rather than the view's lifetime.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mUid = arguments?.getString("uid")
        EventBusUtil.register(this)
        AnchorStateManager.addCallback(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBusUtil.unregister(this)
        AnchorStateManager.removeCallback(this)
    }

    /**
     * Any FollowUser event closes the host activity while it is alive; the event's contents are
     * not checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(event: FollowUser?) {
        if (UiUtils.isActivityAlive(activity)) {
            activity?.finish();
        }
    }

    /**
     * Uses binding, so createLoadedView must have run before this.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.addStatusBarPadding(binding.viewTop)
        binding.viewMore.setOnClickListener {
            // viewProcessor is assigned after show(); the menu items are built inside process() on
            // the dialog passed to it.
            val dialog = BottomSelectDialog()
            dialog.show(childFragmentManager, "BottomSelectDialog")
            dialog.viewProcessor = object : BottomSelectDialog.ViewProcessor {
                override fun process(dialog: BottomSelectDialog) {
                    dialog.buildItem(
                        getString(R.string.report),
                        {
                            // Like the block item, this does nothing until the profile has loaded.
                            mAnchorInfo?.let {
                                val reportDialog =
                                    ReportDialog.newInstance(it.userId, it.avatar, null)
                                reportDialog.show(childFragmentManager)
                            }
                        },
                        R.color.color_ff27e6c0,
                        R.drawable.bg_tag_report
                    )
                    dialog.build0_5DividerItem()
                    dialog.buildItem(
                        getString(R.string.block),
                        {
                            // Does nothing if the profile has not loaded yet; mAnchorInfo stays
                            // null until handleSuccessResponse has run.
                            mAnchorInfo?.let { info ->
                                val confirmDialog =
                                    BlockConfirmDialog.newInstance(info.userId, info.avatar)
                                confirmDialog.show(childFragmentManager, "BlockConfirmDialog")
                            }
                        },
                        R.color.color_ffba8bf6,
                        R.drawable.bg_tag_block,
                    )
                    dialog.build6dpDividerItem();
                    dialog.buildCancelItem(getString(R.string.cancel), null)
                }
            }
        }
        // Back defers to the host activity's back handling.
        binding.viewBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }
}
