/*
 * Shows a screen where tapping a container loads and shows a rewarded video through TopOnSdk, but
 * only when the current ad config reports at least one chance. The description text shows reward
 * per ad and chances. It is filled from TopOnSdk when the view is created, and again whenever the
 * reward callback posts an AdConfig to rewardLiveData. Each posted value also opens a
 * WatchAdRewardDialog through sendUiRunnable with a delay argument of 500.
 */
package com.fendelix.chat.module.user

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.fendelix.chat.R
import com.fendelix.chat.app.sdks.TopOnSdk
import com.fendelix.chat.data.model.other.AdConfig
import com.fendelix.chat.databinding.FragmentFreeCoinsBinding
import com.fendelix.chat.module.base.BaseFragment
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.module.ui.dialog.WatchAdRewardDialog
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.UiUtils
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.jaeger.library.StatusBarUtil

class FreeCoinsFragment : BaseFragment<FragmentContract>() {

    companion object {
        const val TAG = "FreeGemsFragment"

        @JvmStatic
        fun newInstance(bundle: Bundle): FreeCoinsFragment {
            val fragment = FreeCoinsFragment()
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun createBundle(): Bundle = Bundle()
    }

    private lateinit var fragmentFreeGemsBinding: FragmentFreeCoinsBinding
    /**
     * Receives configs through postValue from the reward callback. Observers are then notified on
     * the main thread, whichever thread posted.
     */
    private val rewardLiveData = MutableLiveData<AdConfig>()

    /**
     * A null config still fills the text, with zero reward and zero chances.
     */
    private fun refreshCountView(adConfig: AdConfig?) {
        if (adConfig != null) {
            fragmentFreeGemsBinding.tvDesc.text =
                ResUtils.getString(R.string.ad_count_status, adConfig.rewardperAd, adConfig.chances)
        } else {
            fragmentFreeGemsBinding.tvDesc.text = ResUtils.getString(R.string.ad_count_status, 0, 0)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentFreeGemsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_free_coins, container, false)
        return fragmentFreeGemsBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Hides any progress indicator left from a tap once the fragment resumes.
        hideProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.setColor(activity, ResUtils.getColor(R.color.appBackground))

        val backIcon: ImageView? = fragmentFreeGemsBinding.toolBar.findViewById(R.id.ivIcon)
        if (backIcon != null) {
            ImageViewCompat.setImageTintList(backIcon, ColorStateList.valueOf(ResUtils.getColor(com.mbridge.msdk.R.color.white)))
        }

        fragmentFreeGemsBinding.clContainer.setOnClickListener {
            // A missing config counts as zero chances. Any value below 1 shows the error toast and
            // requests no ad.
            val chances = TopOnSdk.getAdConfig()?.chances ?: 0
            if (chances < 1) {
                ToastUtil.showLong(requireContext(), ResUtils.getString(R.string.netError))
                return@setOnClickListener
            }
            TopOnSdk.loadRewardAd(
                "YOUR_TOPON_PLACEMENT_ID",
                requireActivity(),
                lifecycle,
                { success: Boolean, rewardVideoAd: ATRewardVideoAd? ->
                    if (UiUtils.isActivityAlive(activity)) {
                        hideProgress()
                        // The ad is shown only if it also reports ready. A successful load whose
                        // ad is not ready shows nothing and no toast.
                        if (success && rewardVideoAd != null && rewardVideoAd.isAdReady) {
                            rewardVideoAd.show(requireActivity())
                        }
                        if (!success) {
                            ToastUtil.showLong(requireContext(), ResUtils.getString(R.string.ad_not_ready))
                        }
                    }
                },
                { adConfig: AdConfig -> rewardLiveData.postValue(adConfig) })
            showProgress("", true)
        }

        // Bound to the view lifecycle, so no dialog is opened after the view is destroyed.
        rewardLiveData.observe(this.viewLifecycleOwner) { adConfig: AdConfig ->
            sendUiRunnable({
                refreshCountView(adConfig)
                WatchAdRewardDialog.newInstance(adConfig)
                    .show(childFragmentManager, "watchAdRewardDialog")
            }, 500)
        }
        // Fills the text from the config already held by TopOnSdk, before any ad is watched.
        refreshCountView(TopOnSdk.getAdConfig())
    }
}
