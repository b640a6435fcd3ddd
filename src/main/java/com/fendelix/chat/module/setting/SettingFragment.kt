/*
 * Shows a settings screen: a fixed list of six titled rows in a RecyclerView, plus a logout button
 * that only logged-in users see. onViewCreated rebuilds the title list and hands it to
 * SettingAdapter. Each SettingViewHolder keeps the position it was last bound to, and a click on a
 * row is routed by that position to a hosted screen in AlioHostActivity, the help SDK FAQ, an
 * external web page or the app store. Logout goes through a confirmation dialog, logs the user out
 * and then opens the login screen.
 */
package com.fendelix.chat.module.setting

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioBaseActivity
import com.fendelix.chat.activity.AlioHostActivity
import com.fendelix.chat.activity.AlioLoginActivity
import com.fendelix.chat.app.sdks.AiHelpSdk
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.databinding.FragmentSettingBinding
import com.fendelix.chat.databinding.ItemSettingViewBinding
import com.fendelix.chat.module.base.AbstractAdapter
import com.fendelix.chat.module.base.BaseFragment
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.ui.dialog.LogoutReminderDialog
import com.fendelix.chat.module.user.account.LoginFragment
import com.fendelix.chat.util.UiUtils

class SettingFragment : BaseFragment<FragmentContract>() {
    private lateinit var settingBinding: FragmentSettingBinding
    /**
     * Row titles in display order. The index of each title is the position that
     * SettingViewHolder.onClick switches on, so reordering these adds means reordering the when
     * branches too.
     */
    var titles: MutableList<String> = ArrayList()

    companion object {
        // Returns an empty Bundle; nothing is put into it.
        fun createBundle(): Bundle {
            return Bundle()
        }

        @JvmStatic
        fun newInstance(bundle: Bundle?): SettingFragment {
            val fragment = SettingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stores the binding that onViewCreated reads. Reading settingBinding before this
        // assignment throws UninitializedPropertyAccessException.
        settingBinding = FragmentSettingBinding.inflate(inflater, container, false)
        return settingBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // titles belongs to the fragment and outlives its view. Clearing it first keeps the list
        // at six entries when the view is created again rather than appending a second set.
        titles.clear()
        titles.add(getString(R.string.blocked_list))
        titles.add(getString(R.string.feedback))
        titles.add(getString(R.string.faq))
        titles.add(getString(R.string.cancel_subscription))
        titles.add(getString(R.string.rate_us))
        titles.add(getString(R.string.about_us))

        // The adapter receives the titles list itself, so its row count matches the six entries
        // added above.
        val adapter = SettingAdapter(mActivity, titles)
        settingBinding.settingRv.layoutManager = LinearLayoutManager(context)
        settingBinding.settingRv.adapter = adapter
        // Login state is checked once per view creation. If the user logs in or out while this
        // view exists, the button's visibility stays as it was until onViewCreated runs again.
        if(UserCenter.isLoggedIn)
        {
            settingBinding.logOut.visibility = View.VISIBLE
            settingBinding.logOut.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val dialog = LogoutReminderDialog(context)
                    dialog.listener = object : LogoutReminderDialog.LogoutListener {
                        override fun onCancel(v: View) {
                            dialog.dismiss()
                        }

                        override fun onConfirm(v: View) {
                            dialog.dismiss()
                            // Logout runs before the login activity is launched, so that screen
                            // opens with no logged-in user. LoginFragment.createArgument receives
                            // the string "SettingFragment".
                            UserCenter.instance.logout()
                            AlioLoginActivity.launch(mActivity, null,LoginFragment.createArgument("SettingFragment"))
                        }
                    }
                    dialog.show()
                }
            })
        }
        else
        {
            settingBinding.logOut.visibility = View.GONE
        }
    }

    inner class SettingAdapter(context: Context?, data: MutableList<String>) :
        AbstractAdapter<String>(context, data) {

        override fun createViewHolder(viewType: Int): ItemViewFactory<String> {
            return SettingViewHolder()
        }
    }

    /**
     * One instance per row view. It is its own click listener, so a click acts on whichever
     * position was last bound into this holder.
     */
    inner class SettingViewHolder : ItemViewFactory<String>, View.OnClickListener {
        private lateinit var binding: ItemSettingViewBinding
        /**
         * Set in bindViewData, not in findViews, so it follows each rebind when a row view is
         * reused for another title. onClick depends on it matching the title shown.
         */
        private var position = 0

        override fun findViews(viewContainer: View, position: Int) {
            binding = ItemSettingViewBinding.bind(viewContainer)
        }

        override fun onClick(v: View) {

            // The types passed to AlioHostActivity.launch select the hosted screen and are
            // paired with the matching fragment's bundle.
            when (position) {
                // Position 0 is the blocked-list title. Each AlioHostActivity launch is followed
                // by a slide-in transition override on the current activity.
                0 -> {
                    AlioHostActivity.launch(
                        requireContext(),
                        AlioHostActivity.BLACKLIST_TYPE,
                        BlacklistFragment.createBundle()
                    )
                    activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_anim)
                }
                1 -> {
                    AlioHostActivity.launch(
                        requireContext(),
                        AlioHostActivity.CONTACT_US_TYPE,
                        ContactUsFragment.createBundle()
                    )
                    activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_anim)
                }
                2 -> {

                    (activity as? AlioBaseActivity)?.showProgress(false)
                    // Progress is shown before the SDK init starts and is hidden only inside the
                    // callback. If the callback never fires, the progress stays on screen.
                    AiHelpSdk.getInstance().init(
                        activity,
                        UserCenter.userId,
                        UserCenter.currentLoginUser?.userName,
                        object : ValueCallback<Any?> {
                            override fun onValue(notUsed: Any?) {
                                // The callback may arrive after the fragment has detached. Once
                                // activity is null, both the progress hide and the FAQ opening are
                                // skipped.
                                if (activity == null) return
                                (activity as? AlioBaseActivity)?.hideProgress()
                                AiHelpSdk.getInstance().openFaqWithTags()
                            }
                        }
                    )
                }
                3 -> {
                    // The cancel-subscription row opens an external web page through
                    // UiUtils.openUrl.
                    val url = "https://support.google.com/googleplay/answer/7018481"
                    UiUtils.openUrl(requireContext(), url)
                }
                4 -> {
                    // A market: scheme URI for the store listing, passed to UiUtils.openAppStore
                    // for the rate-us row.
                    val uri = Uri.parse("market://details?id=com.fendelix.chat")
                    UiUtils.openAppStore(requireContext(),uri)
                }
                5 -> {
                    AlioHostActivity.launch(
                        requireContext(),
                        AlioHostActivity.ABOUT_US_TYPE,
                        AboutUsFragment.createBundle()
                    )
                    activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_anim)
                }
                6 -> {
                    activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_anim)
                }
            }
        }

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
            return inflater.inflate(R.layout.item_setting_view, parentView, false)
        }

        /**
         * payload is ignored. Every bind sets the title, the divider and the click listener again.
         */
        override fun bindViewData(position: Int, model: String, payload: Int) {
            this.position = position
            binding.title.text = model
            // Only the first row shows its divider: position 0 gives VISIBLE, and positions 1 to 5
            // give GONE.
            binding.divider.visibility = if (position == 0) View.VISIBLE else View.GONE
            binding.root.setOnClickListener(this)
        }
    }
}
