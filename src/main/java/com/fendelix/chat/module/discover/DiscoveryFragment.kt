/*
 * Builds a discovery screen with three custom-styled tabs (hot, local, friends), a region picker
 * and a floating nearby button. Picking a tab or a region swaps a child fragment into the content
 * container. The chosen region key is stored as the tag of the region text view and read back
 * whenever the hot or local tab is selected, so switching tabs reuses the last region. Privileged
 * regions send non-VIP users to the subscription screen instead. The hot list gets a scroll
 * listener that slides the nearby button off-screen and back.
 */
package com.fendelix.chat.module.discover

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioHostActivity
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.databinding.FragmentDiscoveryBinding
import com.fendelix.chat.module.base.BaseFragment
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.billing.vip.VipSubActivity
import com.fendelix.chat.module.discover.region.HomeTabLoader
import com.fendelix.chat.module.friends.FriendsFragment
import com.fendelix.chat.module.nearby.NearByFragment
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils
import com.google.android.material.tabs.TabLayout

class DiscoveryFragment : BaseFragment<FragmentContract>() {
    /**
     * Assigned in createContentView; touching it before the view is created throws.
     */
    private lateinit var binding: FragmentDiscoveryBinding


    companion object {
        @JvmStatic
        fun newInstance() = DiscoveryFragment()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the caller attaches the returned root itself.
        binding = FragmentDiscoveryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UiUtils.addStatusBarPadding(binding.headView)

        binding.nearby.setOnClickListener {
            AlioHostActivity.launch(requireContext(), AlioHostActivity.NEARBY_TYPE, NearByFragment.createBundle())
        }

        initTabLayout()
        // loadTabs may return null; then the picker gets no data, and tapping the current region
        // only toggles an empty list.
        val homeTabs = HomeTabLoader.loadTabs()
        if(homeTabs != null) {
            binding.languageItems.setData(homeTabs) {
                // Returning here, before any view is touched, leaves the previous region, tag and
                // fragment in place.
                if(it.privilege && !UserStatus.isVip2) {
                    VipSubActivity.launch(requireContext(), "unlock_language")
                    return@setData
                }

                binding.clCurrentRegion.visibility = View.VISIBLE
                binding.tvRegion.text = it.title
                binding.ivRegion.setImageDrawable(it.icon)
                // The tag is null until the first region is picked, so the hot and local tabs are
                // created with a null key until then.
                binding.tvRegion.tag = it.key
                // Replaces the content directly, without going through tab selection.
                replaceFragment(createHotFragment(it.key))

            }
        }

        binding.clCurrentRegion.setOnClickListener {
            binding.languageItems.toggle()
        }

    }

    private fun initTabLayout() {
        // Tab 1: 热门
        binding.tabView.newTab().also { tab ->
            val customView = layoutInflater.inflate(R.layout.item_home_tab, tab.parent, false)
            // The tab id is what the selection listener's when branches on, so each tab needs a
            // distinct id.
            tab.id = R.id.tab_hot
            tab.customView = customView
            val text = customView.findViewById<TextView>(R.id.text)
            text.setText(R.string.home_tab_hot)
            // Matches the selected branch of updateTabStyle: bold, white, 20sp, with the indicator
            // visible.
            text.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            text.setTextColor(ResUtils.getColor(R.color.white))
            text.textSize = 20f
            val selected = customView.findViewById<ImageView>(R.id.ivSelected)
            selected.setImageResource(R.drawable.bg_tab_selected_yellow)
            selected.visibility = View.VISIBLE
            // Selecting here happens before the listener below is attached, so this initial
            // selection does not reach onTabSelected.
            binding.tabView.addTab(tab, true)
        }

        // Tab 2: 同城
        binding.tabView.newTab().also { tab ->
            val customView = layoutInflater.inflate(R.layout.item_home_tab, tab.parent, false)
            tab.id = R.id.tab_local
            tab.customView = customView
            val text = customView.findViewById<TextView>(R.id.text)
            text.setText(R.string.home_tab_local)
            text.setTextColor(ResUtils.getColor(R.color.light_gray_3))
            text.textSize = 14f
            val selected = customView.findViewById<ImageView>(R.id.ivSelected)
            selected.setImageResource(R.drawable.bg_tab_selected_yellow_2)
            selected.visibility = View.GONE
            binding.tabView.addTab(tab, false)
        }

        // Tab 3: 好友
        binding.tabView.newTab().also { tab ->
            val customView = layoutInflater.inflate(R.layout.item_home_tab, tab.parent, false)
            tab.id = R.id.tab_friend
            tab.customView = customView
            val text = customView.findViewById<TextView>(R.id.text)
            text.setText(R.string.friend)
            text.setTextColor(ResUtils.getColor(R.color.light_gray_3))
            val selected = customView.findViewById<ImageView>(R.id.ivSelected)
            selected.setImageResource(R.drawable.bg_tab_selected_yellow_3)
            text.textSize = 14f
            selected.visibility = View.GONE
            binding.tabView.addTab(tab, false)
        }

        binding.tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Any tab change closes the region list.
                binding.languageItems.visibility = View.GONE
                tab.customView?.let {
                    updateTabStyle(tab.id, it, true)
                }
                when (tab.id) {
                    R.id.tab_hot -> {
                        binding.nearby.visibility = View.VISIBLE
                        replaceFragment(createHotFragment(binding.tvRegion.tag as String?))
                    }

                    R.id.tab_local -> {
                        binding.nearby.visibility = View.GONE
                        // The true flag is passed only for this tab. No scroll listener is
                        // attached, and the nearby button is hidden anyway.
                        replaceFragment(DiscoverListFragment.newInstance(binding.tvRegion.tag as String?, true))
                    }
                    R.id.tab_friend -> {
                        binding.nearby.visibility = View.GONE
                        replaceFragment(FriendsFragment.newInstance())
                    }
                    else -> {
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    updateTabStyle(tab.id, it, false)
                }
            }

            // Reselecting a tab neither reloads nor scrolls its fragment.
            override fun onTabReselected(tab: TabLayout.Tab) {}

            private fun updateTabStyle(tabId: Int, customView: View, selected: Boolean) {

                // Runs for both the unselected and the selected tab. TabLayout dispatches unselect
                // before select, so the newly selected tab decides the final state. For example,
                // going from hot to local sets VISIBLE and then INVISIBLE. INVISIBLE keeps the
                // strip's layout space.
                binding.clCurrentRegion.visibility = if(tabId == R.id.tab_hot) View.VISIBLE else View.INVISIBLE

                val tabText = customView.findViewById<TextView>(R.id.text)
                val ivSelected = customView.findViewById<ImageView>(R.id.ivSelected)
                if (selected) {
                    tabText.typeface = Typeface.create("sans-serif", Typeface.BOLD)
                    tabText.setTextColor(ResUtils.getColor(R.color.white))
                    tabText.textSize = 20f
                    ivSelected.visibility = View.VISIBLE
                } else {
                    tabText.typeface = Typeface.create("sans-serif", Typeface.BOLD)
                    tabText.setTextColor(ResUtils.getColor(R.color.light_gray_2))
                    tabText.textSize = 14f
                    ivSelected.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Each call builds a new list fragment with a fresh HidingScrollListener, so its scroll state
     * starts from zero.
     */
    private fun createHotFragment(tag: String?): DiscoverListFragment {
        return DiscoverListFragment.newInstance(tag).apply {
            hidingScrollListener = HidingScrollListener(
                onHide = {
                    hideNearbyView()
                },
                onShow = {
                    showNearbyView()
                }
            )
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        // Replace drops whatever fragment held the container. commitAllowingStateLoss lets this
        // run after state is saved, at the cost that the change may be lost on restore.
        transaction.replace(R.id.content, fragment)
        transaction.commitAllowingStateLoss()
    }

    private fun hideNearbyView() {
        val layoutParams = binding.nearby.layoutParams as ConstraintLayout.LayoutParams
        // Moves the button past its own bottom margin. For example, a 16px margin and a 48px
        // height give a 64px downward translation. It uses the measured height, which is 0 before
        // layout.
        val endMarginBottom = layoutParams.bottomMargin + binding.nearby.height
        // Accelerating on hide and decelerating on show makes the button leave quickly and settle
        // gently.
        binding.nearby.animate()
            .translationY(endMarginBottom.toFloat())
            .setInterpolator(AccelerateInterpolator(2f)).start();
    }

    private fun showNearbyView() {
        // Zero returns the button to its laid-out position, however far hide moved it.
        binding.nearby.animate()
            .translationY(0f)
            .setInterpolator(DecelerateInterpolator(2f)).start()
    }
}
