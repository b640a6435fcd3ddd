/*
 * Shows a dialog for reporting another user. It reads the user id and avatar from its arguments,
 * lets the reporter pick exactly one of four reasons and type up to 200 characters, then sends
 * both through ChatRepository.updateAnchorStatus. The dialog dismisses itself right after sending,
 * so the repository callback works only with the application context and captured values. On
 * success it shows confirmation toasts, posts a FollowUser event and stores the user as a
 * BlockUser; on failure it shows a failure toast. newInstance builds the bundle whose keys
 * onCreateView and the callback read.
 */
package com.fendelix.chat.module.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.FollowUser
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.local.db.BlockUser
import com.fendelix.chat.data.local.db.OrderRepository
import com.fendelix.chat.databinding.AppToastBinding
import com.fendelix.chat.databinding.DialogReportBinding
import com.fendelix.chat.module.base.BaseDialogFragment
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.UiUtils
import com.google.android.material.internal.TextWatcherAdapter

class ReportDialog : BaseDialogFragment() {

    private lateinit var reportBinding: DialogReportBinding

    /**
     * Set from the "userId" argument in onCreateView. It is null when that argument is absent, and
     * then onClickReport returns at once.
     */
    private var mUid: String? = null
    /**
     * Blocks a second request while one is in flight. It is set before the call and cleared in the
     * callback whatever the result.
     */
    internal var isReporting = false

    private fun onClickReport(items: Array<TextView>) {
        if (isReporting || mUid == null) {
            return
        }


        // Copies the checked value into a local, so the callback captures a non-null id even
        // though mUid is a mutable field.
        val uid = mUid as String
        isReporting = true
        val content = reportBinding.et.text.toString().trim()
        // Index of the selected reason, 0 to 3 in items order. It would stay -1 only if no item
        // were selected, and the handlers in onCreateView always leave exactly one selected.
        var selectedIndex = -1
        for (i in items.indices) {
            if (items[i].isSelected) {
                selectedIndex = i
                break
            }
        }
        ChatRepository.updateAnchorStatus(
            uid,
            selectedIndex,
            content,
            object : ValueCallback<Boolean> {
                override fun onValue(result: Boolean) {
                    // The dialog is already dismissed by the time this runs. For that reason it
                    // uses AppSetup.getContext() rather than the fragment's context.
                    isReporting = false
                    if (result) {
                        reportSuccess()
                        EventBusUtil.post(FollowUser(uid, arguments?.getString("source")))
                        OrderRepository.getInstance().insertBlockUser(
                            BlockUser(
                                uid,
                                true
                            )
                        )
                    } else {
                        ToastUtil.showShort(AppSetup.getContext(), R.string.act_toast_report_failed)
                    }
                }
            })
        // Runs without waiting for the result. The AllowingStateLoss variant also proceeds after
        // the host has saved its state.
        dismissAllowingStateLoss()
    }

    internal fun reportSuccess() {
        val context: Context = AppSetup.getContext()
        // Two toasts are shown: a short standard one, then a long one with a custom view anchored
        // to the top of the screen.
        ToastUtil.showShort(
            context,
            R.string.act_toast_handle_successfully
        )
        val binding = DataBindingUtil.inflate<AppToastBinding>(
            LayoutInflater.from(context),
            R.layout.app_toast,
            null,
            false
        )
        binding.ivMessage.setImageResource(R.drawable.ic_toast_success)
        binding.tvMessage.setText(R.string.dlg_toast_posting_success)
        // The cast requires the root of app_toast to carry FrameLayout.LayoutParams; any other
        // params type throws ClassCastException.
        val layoutParams =
            binding.rootLayout.layoutParams as FrameLayout.LayoutParams
        // Width is the screen width minus dpToPx(16f). For example, a 1080 px screen with
        // dpToPx(16f) = 48 gives 1032 px.
        layoutParams.width = UiUtils.getScreenWidth(context) - ResUtils.dpToPx(16f)
        binding.rootLayout.layoutParams = layoutParams
        val toast = Toast(context)
        toast.view = binding.root
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        ChatUtils.fixToastLayout(toast)
        toast.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setStyle()
        reportBinding = DialogReportBinding.inflate(inflater, container, false)
        val userId = arguments?.getString("userId")
        userId?.let {
            reportBinding.tvId.text = ResUtils.getString(R.string.s_user_id, it)
        }
        mUid = userId
        val avatar = arguments?.getString("avatar")
        reportBinding.ivAvatar.setImageURI(avatar)
        // Caps input at 200 characters, so the counter below never formats a value above 200.
        reportBinding.et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        reportBinding.et.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // Fills the report_reason_max_count format with the current length; for example,
                // 37 typed characters formats with 37.
                reportBinding.textSize.text = String.format(
                    ResUtils.getString(R.string.report_reason_max_count),
                    s.toString().length
                )
            }
        })
        reportBinding.close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })
        val items = arrayOf(
            reportBinding.ll1, reportBinding.ll2,
            reportBinding.ll3, reportBinding.ll4
        )
        // Each handler captures its own i and turns items into a single-selection group: it walks
        // all four items and selects only the one whose index equals i. For example, tapping ll3
        // (i = 2) leaves only items[2] selected.
        for (i in 0..3) {
            items[i].setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var index = 0
                    val it: Iterator<TextView> = items.iterator()
                    while (it.hasNext()) {
                        val item: TextView = it.next()
                        item.isSelected = (index++ == i)
                    }
                }
            })
        }
        // Preselects the first reason, so a report always carries an index from 0 to 3.
        items[0].isSelected = true
        reportBinding.viewReport.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Disabled before sending, which together with isReporting keeps repeated taps
                // from starting more reports.
                reportBinding.viewReport.isEnabled = false
                onClickReport(items)
            }
        })
        return reportBinding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.window?.apply {
            // Width is the screen width minus twice dpToPx(36f), one margin per side. For example,
            // 1080 px with dpToPx(36f) = 108 gives 864 px, and the height wraps the content.
            setLayout(UiUtils.getScreenWidth(AppSetup.getContext()) - ResUtils.dpToPx(
                36f
            ) * 2, ViewGroup.LayoutParams.WRAP_CONTENT)
            // No background dimming behind the dialog
            val params = attributes
            params.dimAmount = 0.0f
            // Assigning attributes back is what applies the changed dimAmount to the window.
            attributes = params

        }
    }

    fun show(fragmentManager: FragmentManager) {
        // Adds the dialog under TAG, so it can be looked up by that tag in the manager.
        super.show(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "ReportDialog"

        @JvmStatic
        fun newInstance(
            userId: String?,
            avatar: String?,
            source: String? = null
        ): ReportDialog {
            // The keys must match the ones read in onCreateView ("userId", "avatar") and in the
            // report callback ("source"). Null values are stored as they are.
            val args = Bundle()
            args.putString("userId", userId)
            args.putString("avatar", avatar)
            args.putString("source", source)
            val dialog = ReportDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
