/*
 * Shows props in a ViewPager with a circle indicator, inside a fragment that a pager adapter can
 * host. The arguments supply the props, already grouped as a list of lists, and choose the colour
 * scheme. A "source" argument set to false gives a black item background with a white indicator. A
 * missing argument or true keeps a white background with a black indicator. Item clicks from
 * PropsAdapter go through onItemClickListener, which the host sets on the fragment directly rather
 * than through arguments.
 */
package com.fendelix.chat.module.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.fendelix.chat.R
import com.fendelix.chat.callback.ItemClickListener
import com.fendelix.chat.data.model.chat.VPBProp
import com.fendelix.chat.databinding.VideoWidgetsFragmentBinding
import com.fendelix.chat.module.live.adapter.PropsAdapter
import com.fendelix.chat.util.ResUtils

class WidgetFragment : Fragment() {
    private lateinit var videoWidgetsFragmentBinding: VideoWidgetsFragmentBinding
    var propsAdapter: PropsAdapter? = null

    var onItemClickListener: ItemClickListener<VPBProp>? = null


    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated without attaching it to a parent, and the returned root is added to
        // the container by the framework.
        videoWidgetsFragmentBinding = VideoWidgetsFragmentBinding.inflate(LayoutInflater.from(context), null, false)
        var defaultBackgroundRes = R.drawable.bg_bottom_item_background_shape_white
        if (arguments != null && arguments?.containsKey("source") == true && arguments?.getBoolean("source") == false) {
            defaultBackgroundRes = R.drawable.bg_bottom_item_background_shape_black
        }
        var defaultBackgroundColorRes = R.drawable.circle_indicator_color_black
        if (arguments != null && arguments?.containsKey("source") == true && arguments?.getBoolean("source") == false) {
            defaultBackgroundColorRes = R.drawable.circle_indicator_color_white
        }
        // The listener is read at click time: a restored page gets it from
        // WidgetsFragmentAdapter.instantiateItem, after this view is created.
        propsAdapter = PropsAdapter(requireContext(), ItemClickListener { onItemClickListener?.onItemClick(it) }, defaultBackgroundRes, defaultBackgroundColorRes)
        // The unchecked cast expects extra_data to hold a List<List<VPBProp>>. A missing key
        // passes null to setData.
        propsAdapter?.setData(arguments?.getSerializable("extra_data") as List<List<VPBProp>>?)
        // The pager height is fixed at 212 dp converted to pixels, so it does not depend on
        // measuring the pages.
        videoWidgetsFragmentBinding.viewPager.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtils.dpToPx(212f))
        videoWidgetsFragmentBinding.viewPager.adapter = propsAdapter
        videoWidgetsFragmentBinding.ciIndicator.setViewPager(videoWidgetsFragmentBinding.viewPager)
        videoWidgetsFragmentBinding.viewPager.currentItem = 0
        // Notifying the indicator's observer after the adapter and page are set lets it redraw its
        // dots for the current data.
        videoWidgetsFragmentBinding.ciIndicator.dataSetObserver.onChanged()
        return videoWidgetsFragmentBinding.root
    }



}
