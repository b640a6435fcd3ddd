/*
 * A search screen built on RecycleViewFragment: a title bar with a text input, a clear button and
 * a cancel button sits above a list of users. The keyword from the arguments is read in onAttach
 * and written into the input once the title binding exists, so createTitleView must run before
 * bindTitleLayout. Pressing the keyboard's search action with non-blank text calls refreshData.
 * requestListData reads whatever is in the input at that moment and asks AnchorApi for a page of
 * 20 results. Each row is drawn by UserItemHolder, which opens a detail screen when tapped.
 */
package com.fendelix.chat.module.search

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioHostActivity
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.api.AnchorApi
import com.fendelix.chat.data.model.ListItemData
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.data.model.user.User
import com.fendelix.chat.databinding.ItemSearchUserBinding
import com.fendelix.chat.databinding.LayoutSearchTitleBinding
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.base.RecycleViewFragment
import com.fendelix.chat.module.detail.DetailFragment
import com.fendelix.chat.module.helper.CountryFlags
import com.fendelix.chat.module.helper.VideoChatPriceCache
import com.fendelix.chat.util.DateUtil
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.network.ApiClient

class SearchFragment : RecycleViewFragment<User, FragmentContract>() {
    /**
     * Assigned in createTitleView; both bindTitleLayout and requestListData read it, and touching
     * it before that assignment throws.
     */
    private lateinit var binding : LayoutSearchTitleBinding
    private var mKeyWord: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bundle.getString with a default returns "" both when the key is absent and when it holds
        // null, so createArguments(null) yields ""; mKeyWord stays null only when there are no
        // arguments at all.
        mKeyWord = arguments?.getString("keyword", "")
    }

    override fun createTitleView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutSearchTitleBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTitleLayout()
    }

    /**
     * execute() blocks the calling thread until the response arrives. Any exception, or a response
     * with no body, is replaced by an error response whose msg is "Occur error", so the caller
     * always gets a non-null value.
     */
    override fun requestListData(isRefresh: Boolean, loadType: Int, index: Int): ApiResponse<*> {
        var apiResponse: ApiResponse<ListItemData<AnchorInfo>>? = null
        try {
            val anchorApi: AnchorApi =
                ApiClient.getRetrofit().create(AnchorApi::class.java)
            // The raw input text is sent, not the trimmed value checked in onEditorAction, so
            // leading and trailing spaces reach the server; index is passed through unchanged and
            // the page size is fixed at 20.
            val ret = anchorApi.searchAnchors(binding.searchInput.text.toString(), index, 20).execute()
            apiResponse = ret.body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (null == apiResponse) {
            apiResponse = ApiResponse<ListItemData<AnchorInfo>>().apply { msg = "Occur error"; setError(true) }
        }

        return apiResponse!!
    }

    override fun createViewHolder(viewType: Int): ItemViewFactory<*> {
        return UserItemHolder()
    }

    /**
     * Inner so it can reach the fragment's mActivity; it keeps the last bound model in user so the
     * click handler knows which row was tapped.
     */
    inner class UserItemHolder : ItemViewFactory<User>,
        View.OnClickListener {
        private lateinit var searchUserBinding: ItemSearchUserBinding
        private var user: User? = null

        override fun findViews(viewContainer: View, viewType: Int) {
            searchUserBinding =
                ItemSearchUserBinding.bind(viewContainer)
            // The whole row is the click target, not a single child view.
            viewContainer.setOnClickListener(this)
        }

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
            return inflater.inflate(R.layout.item_search_user, parentView, false)
        }

        override fun onClick(v: View) {
            // Opens the host activity with page code 5 and a bundle built from the user id; user!!
            // throws if the row is clicked before bindViewData has run.
            AlioHostActivity
                .launch(mActivity, 5,
                    DetailFragment.Companion
                        .createBundle(user!!.userId))
        }

        override fun bindViewData(
            position: Int,
            model: User,
            viewType: Int
        ) {
            user = model
            searchUserBinding.tvUid.text = ResUtils.getString(R.string.user_id_value, model.userId)
            searchUserBinding.tvNickname.text = model.userName
            searchUserBinding.ivAvatar.setImageURI(model.avatar)
            // Gender 2 gets the female icon and background, 1 the male ones, and any other value
            // hides the badge. The age text below is still set in every case.
            when (model.gender) {
                2 -> {
                    UiUtils.setLeftDrawable(searchUserBinding.tvAge, R.drawable.toy_profile_female_icon)
                    searchUserBinding.tvAge.setBackgroundResource(R.drawable.shape_corner_60)
                    searchUserBinding.tvAge.visibility = View.VISIBLE
                }
                1 -> {
                    UiUtils.setLeftDrawable(searchUserBinding.tvAge, R.drawable.toy_profile_male_icon)
                    searchUserBinding.tvAge.setBackgroundResource(R.drawable.shape_corner_33)
                    searchUserBinding.tvAge.visibility = View.VISIBLE
                }
                else -> {
                    searchUserBinding.tvAge.visibility = View.GONE
                }
            }
            val age = DateUtil.getAge(model.birthday)
            // A non-positive age clears the badge text.
            searchUserBinding.tvAge.text = if (age > 0) age.toString() else ""
            if (!TextUtils.isEmpty(model.country)) {
                searchUserBinding.tvCountry.text = model.country
                searchUserBinding.tvCountry.visibility = View.VISIBLE
            } else {
                searchUserBinding.tvCountry.visibility = View.GONE
            }
            // The flag view is shown only when a drawable exists for the country code.
            val flag: Drawable? = CountryFlags.getCountryFlag(model.countryCode)
            if (flag == null) {
                searchUserBinding.ivCountry.visibility = View.GONE
            } else {
                searchUserBinding.ivCountry.visibility = View.VISIBLE
                searchUserBinding.ivCountry.setImageDrawable(flag)
            }

            // State 2 shows a green dot and 1 a white one; 0 sets a colour but hides the view. Any
            // other value leaves the indicator as the previous binding of this recycled row left
            // it.
            when (model.state) {
                2 -> {
                    searchUserBinding.onlineStatus.setImageDrawable(
                        ColorDrawable(
                            ResUtils.getColor(R.color.color_green_toy)
                        )
                    )
                    searchUserBinding.onlineStatus.visibility = View.VISIBLE
                }
                1 -> {
                    searchUserBinding.onlineStatus.setImageDrawable(
                        ColorDrawable(
                            ResUtils.getColor(R.color.white)
                        )
                    )
                    searchUserBinding.onlineStatus.visibility = View.VISIBLE
                }
                0 -> {
                    searchUserBinding.onlineStatus.setImageDrawable(
                        ColorDrawable(
                            ResUtils.getColor(R.color.online_status_again)
                        )
                    )
                    searchUserBinding.onlineStatus.visibility = View.GONE
                }
            }
            // The price comes from a cache keyed by user id, and the label is shown only for a
            // positive value.
            val paidPricePerMin = VideoChatPriceCache.instance.getVideoChatPrice(model.userId)
            if (paidPricePerMin > 0) {
                searchUserBinding.tvPrice.visibility = View.VISIBLE
                searchUserBinding.tvPrice.text = ResUtils.getString(R.string.frg_follow_anchor_min_pre, paidPricePerMin)
            } else {
                searchUserBinding.tvPrice.visibility = View.GONE
            }
        }
    }

    private fun bindTitleLayout() {
        binding.searchInput.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                val c = binding.searchInput.text.toString()
                // strip leading and trailing characters up to ' '
                var st = 0
                var et = c.length - 1
                var needTrim = false
                // A forward pass skips characters whose code is 32 or below until the first
                // visible one, then a backward pass moves et down. For "  ab " this gives st=2 and
                // et=3, so subValue is "ab". For all-blank or empty input, st ends at length and
                // et at length-1, so subValue is empty.
                while (st <= et) {
                    val index = (if (needTrim) et else st)
                    val lenghChar = c[index].code <= ' '.code
                    if (!needTrim) {
                        if (lenghChar) {
                            st++
                        } else {
                            needTrim = true
                        }
                    } else if (lenghChar) {
                        et--
                    } else {
                        break
                    }
                }
                val subValue = c.subSequence(st, et+1).toString()
                // Only the search action with non-blank text refreshes the list and hides the
                // keyboard; the trimmed value is used only for this check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(subValue)) {
                    refreshData()
                    UiUtils.hideSoftInput(requireContext(), binding.searchInput)
                }
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs after this.
                return false
            }
        })
        binding.searchCancel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // If mActivity is null, nothing happens.
                mActivity?.onBackPressed()
            }
        })
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear button is visible only while the input holds text.
                binding.searchDelete.visibility =
                    if (!TextUtils.isEmpty(s.toString())) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.searchDelete.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                binding.searchInput.setText("")
            }
        })
        // The text watcher is already registered by this point, so setting the initial keyword
        // also brings the clear button's visibility into line with it.
        binding.searchInput.setText(mKeyWord)
    }

    companion object {
        /**
         * Loading on start is requested only for a non-empty keyword, and the refresh flag is
         * always set to true.
         */
        fun createArguments(keyword: String? = null): Bundle {
            val arguments = Bundle()
            arguments.putString("keyword", keyword)
            arguments.putBoolean("arg_load_on_start", !TextUtils.isEmpty(keyword))
            arguments.putBoolean("arg_need_refresh", true)
            return arguments
        }

        fun newFragment(extras: Bundle?) : SearchFragment {
            val fragment = SearchFragment()
            fragment.arguments = extras
            return fragment;
        }

        @JvmStatic fun newInstance(extras: Bundle?): SearchFragment {
            return newFragment(extras)
        }
    }
}
