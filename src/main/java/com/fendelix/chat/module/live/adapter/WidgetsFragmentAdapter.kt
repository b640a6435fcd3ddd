/*
 * Builds one pager page per prop category. reload replaces the category list, and getItemPosition
 * returning POSITION_NONE makes the pager rebuild every page. getItem keeps a category's active
 * props, sorts them by ascending priority, passes them to ChatUtils.partition with size 8, and
 * stores the result and isVideoView in a new WidgetFragment's arguments. instantiateItem then
 * gives each page the current click listener. Set isVideoView before pages are built, because it
 * is read only when a page is created.
 */
package com.fendelix.chat.module.live.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.fendelix.chat.callback.ItemClickListener
import com.fendelix.chat.data.model.chat.PropCategory
import com.fendelix.chat.data.model.chat.VPBProp
import com.fendelix.chat.module.live.ui.WidgetFragment
import com.fendelix.chat.util.ChatUtils
import java.util.ArrayList
import java.util.Collections

class WidgetsFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    var isVideoView = false
    var onItemClickListener: ItemClickListener<VPBProp>? = null
    private var categoryList: MutableList<PropCategory> = ArrayList()

    override fun getCount(): Int {
        return categoryList.size
    }

    override fun getItem(position: Int): Fragment {
        if (position >= 0 && position < categoryList.size) {
            val propCategory = categoryList[position]
            val propBeans: MutableList<VPBProp> = ArrayList()
            // Throws a NullPointerException if the category's vpbProps is null.
            for (bean in propCategory.vpbProps!!) {
                if (bean.isActive) {
                    propBeans.add(bean)
                }
            }
            // 分页排序处理
            Collections.sort(propBeans, Comparator { o1, o2 -> o1.priority - o2.priority })
            val partition = ChatUtils.partition(propBeans, 8)

            val fragment = WidgetFragment()
            val bundle = Bundle()
            bundle.putSerializable("extra_data", partition)
            bundle.putBoolean("source", isVideoView)
            fragment.arguments = bundle
            return fragment
        }
        // A position outside the list gets a WidgetFragment with no arguments.
        return WidgetFragment()
    }

    /**
     * Every page the pager takes gets the listener here, as a page restored from saved state is
     * not built by getItem.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as WidgetFragment
        fragment.onItemClickListener = onItemClickListener
        return fragment
    }

    /**
     * Returns an empty title for a position outside the list.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (position >= 0 && position < categoryList.size) {
            val propCategory = categoryList[position]
            propCategory.categoryName
        } else ""
    }

    /**
     * A null list changes nothing, while an empty list removes every page.
     */
    fun reload(list: List<PropCategory>?) {
        if (list != null) {
            categoryList.clear()
            categoryList.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Without this, notifyDataSetChanged would keep the pages that are already built and would not
     * show the new categories.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
