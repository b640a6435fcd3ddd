/*
 * Shows a full-screen, non-cancelable dialog announcing the reward for watching an ad, using
 * values from an AdConfig. newInstance stores the config in the arguments, and onViewCreated reads
 * it back to fill the count, title and content text. The confirm button dismisses, and a
 * background image spins for as long as the view is shown. Creating the fragment without
 * newInstance leaves no "adConfig" argument, and the cast in onViewCreated then throws.
 */
package com.fendelix.chat.module.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.databinding.DataBindingUtil
import com.fendelix.chat.R
import com.fendelix.chat.data.model.other.AdConfig
import com.fendelix.chat.databinding.DialogWatchAdRewardBinding
import com.fendelix.chat.module.base.BaseDialogFragment
import com.fendelix.chat.util.ResUtils

class WatchAdRewardDialog : BaseDialogFragment() {
    private lateinit var binding: DialogWatchAdRewardBinding

    companion object {
        fun newInstance(adConfig: AdConfig): WatchAdRewardDialog {
            val dialog = WatchAdRewardDialog()
            val arguments = Bundle()
            // Keeping the config in the arguments Bundle lets it survive fragment recreation,
            // which requires AdConfig to be Serializable.
            arguments.putSerializable("adConfig", adConfig)
            dialog.arguments = arguments
            return dialog
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // DialogFragment.setStyle must be called before the dialog is created, and onAttach runs
        // before that.
        setStyle(STYLE_NORMAL, R.style.Alio_DialogFragment_Light_Floating)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setStyle()
        isCancelable = false
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_watch_ad_reward, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // The window is centered, fills the screen in both directions, and uses the scale
            // animation style.
            it.setGravity(Gravity.CENTER)
            it.setWindowAnimations(R.style.Alio_DialogAnim_Scale)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adConfig = arguments?.getSerializable("adConfig") as AdConfig
        // If rewardperAd is 20, tvCount shows "+20", and the same value is formatted into the
        // title.
        binding.tvCount.text = "+" + adConfig.rewardperAd
        binding.tvTitle.text = ResUtils.getString(R.string.watch_ad_reward_dialog_title, adConfig.rewardperAd)
        binding.tvContent.text = ResUtils.getString(R.string.watch_ad_reward_dialog_content, adConfig.chances)
        // dismissAllowingStateLoss lets the tap close the dialog even after the host's state has
        // been saved.
        binding.tvConfirm.setOnClickListener { dismissAllowingStateLoss() }
        val animation = AnimationUtils.loadAnimation(context, R.anim.rotation_infinity)
        animation?.let {
            // A linear interpolator keeps the rotation speed constant instead of easing at each
            // cycle.
            it.interpolator = LinearInterpolator()
        }
        binding.ivBg.startAnimation(animation)
    }
}
