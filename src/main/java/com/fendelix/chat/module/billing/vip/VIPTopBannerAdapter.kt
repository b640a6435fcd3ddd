/*
 * Supplies ViewPager pages, one per VipPrivilegeDes, each inflated from VipTopPagerBinding and
 * filled with its image, title and subtitle. Views are built lazily and cached by position, so
 * instantiateItem reuses a page that destroyItem detached earlier instead of inflating it again.
 */
package com.fendelix.chat.module.billing.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.fendelix.chat.databinding.VipTopPagerBinding

class VIPTopBannerAdapter(
    var mContext: Context,
    var vipBeanList: List<VipPrivilegeDes>
) : PagerAdapter() {
    /**
     * Page views keyed by position; nothing here removes an entry, so every page built stays
     * cached for the adapter's lifetime.
     */
    private val mViews: MutableMap<Int, View> = HashMap()

    override fun getCount(): Int {
        return vipBeanList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // This holds because instantiateItem returns the page view itself as the key object.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var view = mViews[position]
        if (view == null) {
            view = createViewByPosition(position)
            mViews[position] = view
        }
        container.addView(view)
        return view!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private fun createViewByPosition(position: Int): View {
        val vipTopPagerBinding = VipTopPagerBinding.inflate(LayoutInflater.from(mContext), null, false)
        val item = vipBeanList[position]
        vipTopPagerBinding.ivImage.setImageResource(item.backgroundImg)
        vipTopPagerBinding.ivTitle.setText(item.title)
        vipTopPagerBinding.ivContent.setText(item.subtitle)
        return vipTopPagerBinding.root
    }
}
