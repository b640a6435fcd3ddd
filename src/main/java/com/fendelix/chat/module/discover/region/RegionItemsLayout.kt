/*
 * Shows the region tabs as a collapsible, flex-wrapped grid ending in a search button, and reports
 * the chosen tab through the callback given to setData. setData turns each TabInfo into a
 * HomeTabItem, marks the first one selected and reports it at once. Tapping a tab toggles the
 * panel, then either reports a privileged tab without selecting it or moves the selection to it by
 * title and reports it. The items list is shared by this view, the adapter and the holders, and is
 * replaced only through DiffCallbackUtil.update.
 */
package com.fendelix.chat.module.discover.region

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.fendelix.chat.R
import com.fendelix.chat.activity.AlioHostActivity
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.data.model.discover.TabInfo
import com.fendelix.chat.databinding.ItemRegionItemBinding
import com.fendelix.chat.databinding.LayoutRegionItemsBinding
import com.fendelix.chat.module.base.AbstractAdapter
import com.fendelix.chat.module.base.DiffCallbackUtil
import com.fendelix.chat.module.base.ItemViewFactory
import com.fendelix.chat.module.search.SearchFragment
import com.fendelix.chat.util.AnimationHelper
import com.fendelix.chat.util.ResUtils
import com.google.android.flexbox.FlexboxLayoutManager
import java.util.concurrent.atomic.AtomicBoolean

class RegionItemsLayout : FrameLayout {
    private lateinit var binding: LayoutRegionItemsBinding
    private val items = mutableListOf<HomeTabItem>()
    private val adapter = RegionAdapter(items)
    /**
     * Starts collapsed; toggle flips it and fades the whole layout in or out to match.
     */
    private val expanded = AtomicBoolean(false)
    private var callback: ((HomeTabItem) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Each constructor calls this, so binding is set before setData or toggle can use it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_region_items, this, true)
        binding.recycleView.layoutManager = FlexboxLayoutManager(context)
        binding.recycleView.adapter = adapter
        // Header taps only collapse the panel; opening it is left to callers of toggle.
        binding.header.setOnClickListener {
            if (expanded.get()) {
                toggle()
            }
        }
    }

    /**
     * Picks the icon by key. Keys id, hi and us each cover two tabs, told apart by exact title,
     * and unknown keys get the English icon.
     */
    private fun getLanguageIcon(info: TabInfo): Int {
        return when (info.key) {
            "ar" -> R.drawable.ic_dropdown_arab
            "es" -> R.drawable.ic_dropdown_es
            "pt" -> R.drawable.ic_dropdown_pt
            "tr" -> R.drawable.ic_dropdown_trk
            "id" -> if (info.title == "Melayu") R.drawable.ic_dropdown_mys else R.drawable.ic_dropdown_ids
            "th" -> R.drawable.ic_dropdown_tha
            "hi" -> if (info.title == "اردو") R.drawable.ic_dropdown_urd else R.drawable.ic_dropdown_hin
            "us" -> if (info.title == "Tiếng Việt") R.drawable.ic_dropdown_vie else R.drawable.ic_dropdown_en
            "all" -> R.drawable.ic_dropdown_all
            else -> R.drawable.ic_dropdown_en
        }
    }

    /**
     * Only the tab at index 0 starts selected, whatever was selected in the previous data.
     */
    private fun createItem(index: Int, info: TabInfo): HomeTabItem {
        return HomeTabItem(info.key, info.title, ResUtils.getDrawable(getLanguageIcon(info)), info.privilege, index == 0)
    }

    fun setData(tabs: List<TabInfo>, callback: (HomeTabItem) -> Unit) {
        this.callback = callback
        val data = mutableListOf<HomeTabItem>()
        tabs.forEachIndexed { index, info ->
            val item = createItem(index, info)
            // The first tab is reported before the list is swapped in, so the callback sees it as
            // the initial choice; an empty tabs list reports nothing.
            if (index == 0) {
                this.callback?.invoke(item)
            }
            data.add(item)
        }
        // The trailing search entry has no icon and gets view type 1 only through its key.
        data.add(HomeTabItem("search", "search"))
        DiffCallbackUtil.update(items, data, adapter)
    }

    fun toggle() {
        expanded.set(!expanded.get())
        AnimationHelper.setVisibilityWithFade(this, if (expanded.get()) VISIBLE else GONE)
    }

    private inner class RegionAdapter(list: MutableList<HomeTabItem>) : AbstractAdapter<HomeTabItem>(context, list) {
        /**
         * Any item keyed "search" is drawn as the search button, so a real tab must not use that
         * key.
         */
        override fun getItemViewType(position: Int, model: HomeTabItem): Int {
            return if (model.key == "search") 1 else 0
        }

        override fun createViewHolder(viewType: Int): ItemViewFactory<HomeTabItem> {
            return if (viewType == 0) {
                RegionItemHolder()
            } else {
                SearchItemHolder()
            }
        }
    }

    private inner class SearchItemHolder : ItemViewFactory<HomeTabItem> {
        private var imageView: ImageView? = null
        override fun findViews(viewContainer: View, position: Int) {
            // as? leaves imageView null for any other view, and bindViewData then does nothing.
            imageView = viewContainer as? ImageView
        }

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
            return ImageView(context)
        }

        override fun bindViewData(position: Int, model: HomeTabItem, extra: Int) {
            imageView?.apply {
                // Layout params, padding, images and the click action are set in code on every
                // bind, because the view is a bare ImageView with no layout file.
                layoutParams = FlexboxLayoutManager.LayoutParams(ResUtils.dp(32f), ResUtils.dp(32f)).apply {
                    leftMargin = ResUtils.dp(5f)
                    topMargin = ResUtils.dp(6f)
                    bottomMargin = ResUtils.dp(6f)
                }
                val padding = ResUtils.dp(8f)
                setPadding(padding, padding, padding, padding)
                setBackgroundResource(R.drawable.bg_random_image_item)
                setImageResource(R.drawable.ic_dropdown_search)
                setOnClickListener {
                    AlioHostActivity.launch(this@RegionItemsLayout.context, AlioHostActivity.SEARCH_TYPE, SearchFragment.createArguments())
                }
            }
        }
    }

    private inner class RegionItemHolder : ItemViewFactory<HomeTabItem>, View.OnClickListener {
        private lateinit var itemBinding: ItemRegionItemBinding
        private var item: HomeTabItem? = null

        override fun findViews(viewContainer: View, position: Int) {
            itemBinding = ItemRegionItemBinding.bind(viewContainer)
            itemBinding.root.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // The panel toggles on every tap, even when the tapped tab is already selected and
            // nothing else happens.
            toggle()
            val selectedItem = items.firstOrNull { it.selected }
            // Selection is compared by title, not key, so two tabs with the same key but different
            // titles count as different.
            if (selectedItem?.title == item?.title) return
            // Privileged tabs are only reported for non-VIP users, the selection stays unchanged
            if (item?.privilege == true && !UserStatus.isVip2) {
                item?.let { callback?.invoke(it) }
            } else {
                // Builds new copies, leaving the current entries with their old selection for the
                // diff. For example, with titles A, B and C and A selected, tapping C gives false,
                // false, true, and the search item gets false.
                val data = items.map { it.copy(selected = item?.title == it.title) }
                DiffCallbackUtil.update(items, data, adapter)
                item?.let { callback?.invoke(it) }
            }
        }

        override fun createView(inflater: LayoutInflater, parentView: ViewGroup): View {
            return inflater.inflate(R.layout.item_region_item, parentView, false)
        }

        override fun bindViewData(position: Int, model: HomeTabItem, extra: Int) {
            item = model
            itemBinding.root.isSelected = model.selected
            // The VIP badge appears only on privileged tabs while the user is not VIP2, the same
            // case in which onClick leaves the selection unchanged.
            itemBinding.ivVip.visibility = if (model.privilege && !UserStatus.isVip2) VISIBLE else GONE
            itemBinding.ivRegion.setImageDrawable(model.icon)
            itemBinding.tvRegion.text = model.title
        }
    }

}
