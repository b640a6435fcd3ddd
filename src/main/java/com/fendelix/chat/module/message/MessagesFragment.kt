/*
 * Hosts two swipeable pages, a conversation list and a video history list, under a tab strip whose
 * tabs carry a custom title-and-icon view. createContentView inflates the binding, then
 * onViewCreated pads the header for the status bar and builds the tabs. The tab layout is linked
 * to the pager before the adapter is set, so it fills itself with one tab per page, and each tab
 * is then given its custom view. Selection changes restyle tabs through updateView: the active tab
 * gets a larger white title and a visible icon.
 */
package com.fendelix.chat.module.message

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.fendelix.chat.R
import com.fendelix.chat.databinding.FragmentMessagesBinding
import com.fendelix.chat.module.base.BaseFragment
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.message.conversations.ConversationListFragment
import com.fendelix.chat.module.message.videohistory.VideoHistoryFragment
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils
import com.google.android.material.tabs.TabLayout

class MessagesFragment : BaseFragment<FragmentContract>() {

    private lateinit var binding: FragmentMessagesBinding

    /**
     * Pages come straight from the list passed in, so position i shows fragments[i] and getCount
     * is the list's size.
     */
    class MessagesPagerAdapter(
        fm: FragmentManager,
        val fragments: List<Fragment>
    ) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int = fragments.size
        override fun getItem(position: Int): Fragment = fragments[position]
    }

    private fun initTabLayout() {
        // These three lists share indexes: entry 0 is the messages page, its title and its icon,
        // and entry 1 is the video history ones. They must keep the same length and order for the
        // loop below.
        val fragments = listOf<Fragment>(
            ConversationListFragment.Companion.newInstance(),
            VideoHistoryFragment.Companion.createFragment(VideoHistoryFragment.Companion.defaultType())
        )
        val titles = listOf(
            ResUtils.getString(R.string.messages),
            ResUtils.getString(R.string.video_history)
        )
        val icons = listOf(
            ResUtils.getDrawable(R.drawable.ic_tab_message),
            ResUtils.getDrawable(R.drawable.ic_tab_history)
        )

        binding.viewPager.layoutDirection =
            if (UiUtils.isRtl(requireContext())) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // The adapter is set after setupWithViewPager, so the tab layout creates one tab per
        // adapter page, and getTabAt below relies on those tabs existing.
        binding.viewPager.adapter = MessagesPagerAdapter(this.childFragmentManager, fragments)
        for (i in fragments.indices) {
            binding.tabLayout.getTabAt(i)?.let { tab ->
                val inflater = layoutInflater
                // The view is inflated with no parent, so it takes its layout params from the tab
                // it is attached to.
                val view = inflater.inflate(R.layout.layout_tab_custom_view, null, false)
                val textView = view.findViewById<TextView>(R.id.tv_title)
                textView.text = titles[i]
                val imageView = view.findViewById<ImageView>(R.id.ivTabIcon)
                imageView.setImageDrawable(icons[i])
                tab.customView = view
                // Only tab 0 starts styled as active, which matches the pager opening on page 0.
                updateView(i, view, i == 0)
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Unselect and select restyle the tab by its position, and reselecting changes
            // nothing.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    updateView(tab.position, it, false)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView?.let {
                    updateView(tab.position, it, true)
                }
            }

        })
    }

    /**
     * Both states use the same bold sans-serif typeface. Only the colour, the size (20 against 14)
     * and the icon visibility differ, so only the active tab shows its icon.
     */
    private fun updateView(position: Int, view: View, active: Boolean) {
        if (active) {
            val textView = view.findViewById<TextView>(R.id.tv_title)
            textView.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            textView.setTextColor(ResUtils.getColor(R.color.white))
            textView.textSize = 20f
            val ivTabIcon = view.findViewById<ImageView>(R.id.ivTabIcon)
            ivTabIcon.isVisible = true
        } else {
            val textView = view.findViewById<TextView>(R.id.tv_title)
            textView.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            textView.setTextColor(ResUtils.getColor(R.color.colorTitle))
            textView.textSize = 14f
            val ivTabIcon = view.findViewById<ImageView>(R.id.ivTabIcon)
            ivTabIcon.isVisible = false
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here and read in onViewCreated and initTabLayout, so it must be set
        // before either runs.
        binding = FragmentMessagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.addStatusBarPadding(binding.headSpace)
        initTabLayout()
    }

    companion object {
        fun newInstance(): MessagesFragment = MessagesFragment()
    }
}
