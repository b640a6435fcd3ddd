/*
 * Shows a centred, non-cancellable dialog from an inflated view binding whose continue button
 * closes it, and relays the dismissal to an optional external listener. The window is sized in
 * onStart, after onCreateView, so its animation and width settings are the last ones applied.
 */
package com.fendelix.chat.module.billing.vip

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.databinding.VipSubscribeLayoutBinding
import com.fendelix.chat.module.base.BaseDialogFragment
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils

class VipSubscribedDialog : BaseDialogFragment() {
    private var vipSubscribeLayoutBinding: VipSubscribeLayoutBinding? = null

    private var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Disables back-press and outside-touch closing, leaving the continue button as the user's
        // way out.
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        setStyle()
        dialog?.window?.setWindowAnimations(R.style.BottomPopupAnimation)
        vipSubscribeLayoutBinding = VipSubscribeLayoutBinding.inflate(inflater, container, false)
        return vipSubscribeLayoutBinding!!.root
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // Runs after the base class dismissal; without a registered listener nothing more happens.
        onDismissListener?.onDismiss(dialogInterface)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.CENTER)
            // Replaces the animation set in onCreateView, since onStart runs later.
            setWindowAnimations(R.style.DialogAnimation)
            // Width is the screen width minus 40dp, leaving 20dp on each side when centred; height
            // follows the content.
            val width = UiUtils.getScreenWidth(AppSetup.getContext()) - ResUtils.dp(40f)
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismissing with state loss allowed avoids the exception a normal dismiss throws after
        // the host has saved its state.
        vipSubscribeLayoutBinding!!.icContinue.setOnClickListener { dismissAllowingStateLoss() }
    }

    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?) {
        this.onDismissListener = onDismissListener
    }
}
