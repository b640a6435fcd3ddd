/*
 * Shows the summary after a call. While a loading dialog is up, the AnchorInfo in the user_info
 * argument fills the avatar, the name and a blurred background. When LiveManager.callEndResult
 * delivers a non-null CallEndBean, its duration, costs and balance fill the fields, the dialog is
 * hidden and the remaining coins replace the stored gem balance. The confirm button finishes the
 * activity.
 */
package com.fendelix.chat.module.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendelix.chat.R
import com.fendelix.chat.app.sdks.LiveManager
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.data.model.call.CallEndBean
import com.fendelix.chat.databinding.FragmentEndCallConfirmBinding
import com.fendelix.chat.module.base.BaseFragment
import com.fendelix.chat.module.base.FragmentContract
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.TimeFormatUtils

class EndCallFragment : BaseFragment<FragmentContract>() {

    companion object {
        const val TAG = "EndCallFragment"
        fun newInstance(arguments: Bundle): EndCallFragment {
            val f = EndCallFragment()
            f.arguments = arguments
            return f
        }
    }
    private lateinit var binding: FragmentEndCallConfirmBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEndCallConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnConfirm.setOnClickListener {
            activity?.finish()
        }

        // This dialog is hidden only in handleSuccessResponse, so it stays up until a non-null
        // result is observed.
        showProgress(ResUtils.getString(R.string.loading), false)

        arguments?.let {
            val anchorInfo = it.getSerializable("user_info")
            // A missing argument, or one of another type, skips the header and leaves the rest of
            // the screen working.
            if (anchorInfo != null && anchorInfo is AnchorInfo) {
                showLoadingAndBackground(anchorInfo)
            }
        }

        // LiveData hands a value it already holds to a new observer at once, so a result posted
        // before this view existed is still shown. Null values are ignored.
        LiveManager.instance.callEndResult.observe(viewLifecycleOwner) {
            if (it != null) {
                handleSuccessResponse(it)
            }
        }
    }

    private fun handleSuccessResponse(response: CallEndBean) {
        hideProgress()
        response.let {
            // The duration is multiplied by 1000 before formatting, so 75 becomes 75000.
            val callDuration = TimeFormatUtils.formatDuration((it.totalVideoChatDuration * 1000))
            binding.tvDuration.text = callDuration
            binding.tvCallCost.text = it.totalVideoChatPrice.toString()
            binding.tvGiftCost.text = it.totalGiftCoins.toString()
            binding.tvBalance.text = it.remainCoins.toString()
            binding.complete.playAnimation()

            updateUserGemBalance(it.remainCoins)
        }
    }

    private fun showLoadingAndBackground(data: AnchorInfo) {
        binding.icon.setImageURI(data.avatar)

        // The cover is preferred, and the avatar is used when the cover is null or empty.
        blurBackground(if (data.cover.isNullOrEmpty()) data.avatar else data.cover)

        binding.tvUserId.text = data.userName
        binding.complete.playAnimation()
    }

    private fun blurBackground(avatar: String) {
        ChatUtils.loadBlurredImage(
            binding.bg,
            avatar,
            25,
            1
        )
    }

    /**
     * Takes the stored account, or the default one, overwrites gemsBalance with the server's
     * remaining coins and saves it back through setAccount.
     */
    private fun updateUserGemBalance(newBalance: Long) {
        with(UserCenter.instance) {
            val account = getAccountOrDefault().apply {
                gemsBalance = newBalance
            }
            setAccount(account)
        }
    }
}
