/*
 * Shows the terms-of-service dialog, which the user must answer with a button. Agree stores
 * "agreed_to_terms_of_service" and dismisses; Refuse finishes the host activity instead. The
 * description is built from a string resource that takes the app name, and the privacy text inside
 * it becomes a clickable, underlined link. The callback runs from onDismiss, so it fires on any
 * dismissal, not only after Agree.
 */
package com.fendelix.chat.module.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.fendelix.chat.R
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.databinding.FragmentTermOfServiceDialogBinding
import com.fendelix.chat.module.base.BaseDialogFragment
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.UiUtils

class TermsOfServiceDialogFragment : BaseDialogFragment() {
    private lateinit var binding: FragmentTermOfServiceDialogBinding
    /**
     * Invoked from onDismiss after the base handling, whatever caused the dismissal.
     */
    var callback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Window style
        setStyle()
        // 背景点击不可取消
        isCancelable = false
        binding = FragmentTermOfServiceDialogBinding.inflate(inflater, container, false)
        // The flag is written before dismiss(), so it is already stored when onDismiss invokes the
        // callback.
        binding.btnAgree.setOnClickListener {
            ConfigPreferences.getInstance().putBoolean("agreed_to_terms_of_service", true)
            dismiss()
        }
        // Refuse does not dismiss; the dialog goes away only with the activity, and nothing
        // happens if the activity is not alive.
        binding.btnRefuse.setOnClickListener {
            if (UiUtils.isActivityAlive(activity)) {
                activity?.finish()
            }
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // The window fills the width, and the 30dp padding on each side of the decor view keeps
        // the content off the screen edges.
        dialog?.window?.let {
            val padding = ResUtils.dpToPx(30f)
            it.decorView.setPadding(padding, 0, padding, 0)
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val privacyPolicy = ResUtils.getString(
            R.string.dialog_term_of_service_desc,
            ResUtils.getString(R.string.app_name)
        )
        val link = ResUtils.getString(R.string.dialog_term_of_service_privacy)
        // indexOf gives -1 when the link text is absent from the description, and the check below
        // then leaves the text unstyled.
        val start = privacyPolicy.indexOf(link)
        val spannableString = SpannableString(privacyPolicy)

        // Setting a span with a start below 0 or an end past the length throws, and this check
        // rules both out.
        if (start >= 0 && start + link.length <= privacyPolicy.length) {
            // Any exception from setSpan is swallowed, and the plain text is still shown below.
            try {
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Opens the terms page with the fragment's context.
                            UiUtils.openUrl(context, "https://app.example/terms")
                        }

                        override fun updateDrawState(textPaint: TextPaint) {
                            super.updateDrawState(textPaint)
                            // The link is drawn in the color_13C8EB resource and underlined.
                            textPaint.color = ResUtils.getColor(R.color.color_13C8EB)
                            textPaint.isUnderlineText = true
                        }
                    },
                    start,
                    start + link.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                binding.desc.movementMethod = LinkMovementMethod.getInstance()
            } catch (e: Exception) {
            }
        }
        binding.desc.text = spannableString
    }

    fun show(fragmentManager: FragmentManager) {
        // The fixed tag identifies this fragment in the FragmentManager.
        super.show(fragmentManager, "TermsOfServiceDialogFragment")
    }
}
