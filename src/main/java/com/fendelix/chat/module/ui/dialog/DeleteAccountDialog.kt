/*
 * Shows an account-deletion reminder whose Yes button reports confirmation only when the user has
 * typed the word "delete" into its input field. Both buttons forward the clicked view to a
 * DeleteAccountListener set through setListener; the dialog itself never acts on either choice.
 */
package com.fendelix.chat.module.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendelix.chat.databinding.DialogDeleteAccountReminderBinding
import java.util.Locale

/**
 * The context must be non-null, because the constructor passes it on with !! and throws otherwise.
 */
class DeleteAccountDialog(context: Context?) : BaseDialog(context!!) {
    private lateinit var binding: DialogDeleteAccountReminderBinding
    private var listener: DeleteAccountListener? = null

    /**
     * With no listener set, tapping No does nothing here.
     */
    private fun onNoClicked(view: View) {
        if (listener != null) {
            listener!!.onCancel(view)
        }
    }

    private fun onYesClicked(view: View) {
        // The input is trimmed and lowercased with Locale.US, so " Delete " matches while "delet"
        // does not; on a mismatch or with no listener, the tap neither notifies anyone nor
        // dismisses.
        val confirm = binding.etInput.text.toString()
            .trim().lowercase(Locale.US)
        if ("delete" == confirm && listener != null) {
            listener!!.onConfirm(view)
        }
    }

    fun setListener(listener: DeleteAccountListener?) {
        this.listener = listener
    }

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        binding = DialogDeleteAccountReminderBinding.inflate(layoutInflater, viewGroup, false)
        binding.no.setOnClickListener(View.OnClickListener { view: View -> this.onNoClicked(view) })
        binding.yes.setOnClickListener(View.OnClickListener { view: View -> this.onYesClicked(view) })
        return binding.root
    }

    /**
     * Both callbacks receive the button view that was tapped.
     */
    interface DeleteAccountListener {
        fun onConfirm(view: View)
        fun onCancel(view: View)
    }
}
