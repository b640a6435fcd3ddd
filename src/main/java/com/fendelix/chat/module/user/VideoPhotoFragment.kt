/*
 * Hosts a swipeable viewer for one user's media, built from the arguments bundle: an optional
 * video page followed by one image page per album URL. onViewCreated builds the page list and
 * hands it to FragmentsAdapter. It also keeps the "current/total" counter in tvDesc in step with
 * the pager and jumps to the requested start page. The close button finishes the host activity,
 * and the report button uses the USER_INFO entry. A FollowUser event from the event bus also
 * finishes the host activity, and the bus registration lasts from onAttach to onDetach.
 */
package com.fendelix.chat.module.user

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.FollowUser
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.data.model.anchor.VideoInfo
import com.fendelix.chat.databinding.FragmentVideoPhotoBinding
import com.fendelix.chat.module.base.BaseFragment
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.ui.dialog.ReportDialog
import com.fendelix.chat.util.UiUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 视频相册查看
 */
class VideoPhotoFragment : BaseFragment<FragmentContract>() {

    private lateinit var binding:FragmentVideoPhotoBinding

    companion object {

        @JvmStatic
        fun newInstance(bundle:Bundle) : VideoPhotoFragment{
            val f=VideoPhotoFragment()
            f.arguments=bundle
            return f
        }
        /**
         * Argument keys: VIDEO holds a Serializable VideoInfo, ALBUM a string list of image URLs,
         * USER_INFO a Serializable AnchorInfo and INDEX the start page.
         */
        const val VIDEO="video"
        const val ALBUM="album"
        const val USER_INFO="user_info"
        const val INDEX="index"
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding= FragmentVideoPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBusUtil.register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBusUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: FollowUser) {
        // Finishes the host only while it is alive; the event's contents are not read.
        if (UiUtils.isActivityAlive(activity)){
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        // The video, when present, is always page 0 and the album images follow in list order, so
        // INDEX counts the video as a page.
        val list= mutableListOf<Fragment>()
        (arguments?.getSerializable(VIDEO) as VideoInfo?)?.let {
            // The counter is hidden for a video, but any album URL sets it back to visible. So it
            // shows whenever at least one image page exists.
            binding.tvDesc.visibility= View.GONE
            list.add(VideoFragment.newInstance(it))
        }
        arguments?.getStringArrayList(ALBUM)?.let{
            it.forEach {url->
                binding.tvDesc.visibility= View.VISIBLE
                list.add(ImageFragment.newInstance(url))
            }
        }
        binding.vp.adapter=FragmentsAdapter(list,childFragmentManager)
        // Registered before the jump below, so the counter can follow whichever page the pager
        // selects.
        binding.vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Position 0 of 4 pages reads "1/4". The text is set for the start page below and
                // again here whenever a page is selected.
                binding.tvDesc.text="${position+1}/${list.size}"
            }
        })
        binding.tvDesc.text="${binding.vp.currentItem+1}/${list.size}"
        arguments?.let{
            // getInt yields 0 when INDEX is missing. Page 0 is already current, so only a positive
            // index moves the pager, and it does so without a scroll animation.
            val index=it.getInt(INDEX)
            if (index>0){
                binding.vp.setCurrentItem(index,false)
            }
        }
        binding.ivClose.setOnClickListener {
            activity?.finish()
        }

        // USER_INFO is read at click time, and without an AnchorInfo the button does nothing.
        // Otherwise the dialog gets the user's id and avatar.
        binding.ivReport.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (arguments?.getSerializable(USER_INFO) as AnchorInfo?)?.let {
                    val dialog = ReportDialog.newInstance(
                        it.userId,
                        it.avatar
                    )
                    dialog.show(childFragmentManager)
                }
            }
        })
    }

    /**
     * Serves the fixed list built in onViewCreated. The pager asks only for positions below
     * getCount, so getItem indexes the list directly.
     */
    inner class FragmentsAdapter(private val fragments: List<Fragment>, fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }
}
