/*
 * Shows a two-button reminder whose buttons forward the clicked view to the listener and nothing
 * more. Neither button closes the dialog, so the listener must call dismiss() itself. A tap on the
 * inherited shadow is the only built-in way out.
 */
package com.fendelix.chat.module.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendelix.chat.databinding.DialogResubReminderBinding;

public class ResubReminderDialog extends BaseDialog {

    public ResubListener listener;

    public ResubReminderDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        DialogResubReminderBinding binding = DialogResubReminderBinding.inflate(inflater, parent, false);
        binding.no.setOnClickListener(this::onCancelClick);
        binding.yes.setOnClickListener(this::onConfirmClick);
        return binding.getRoot();
    }

    /**
     * Leaves the dialog open; with no listener set, the tap does nothing.
     */
    void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel(v);
        }
    }

    /**
     * Leaves the dialog open; closing it is up to the listener.
     */
    void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm(v);
        }
    }

    public void setListener(ResubListener listener) {
        this.listener = listener;
    }

    public interface ResubListener {

        void onCancel(View v);

        void onConfirm(View v);
    }
}
