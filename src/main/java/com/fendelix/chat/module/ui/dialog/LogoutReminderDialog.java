/*
 * Shows a two-button reminder whose buttons forward the clicked view to the listener and do
 * nothing else. Neither button dismisses the dialog, so the listener must call dismiss() itself or
 * the dialog stays on screen. The shadow tap inherited from BaseDialog is the only built-in way to
 * close it.
 */
package com.fendelix.chat.module.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendelix.chat.databinding.DialogLogoutReminderBinding;

public class LogoutReminderDialog extends BaseDialog {

    public LogoutListener listener;

    public LogoutReminderDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        DialogLogoutReminderBinding binding = DialogLogoutReminderBinding.inflate(inflater, parent, false);
        binding.no.setOnClickListener(this::onCancelClick);
        binding.yes.setOnClickListener(this::onConfirmClick);
        return binding.getRoot();
    }

    /**
     * Does not close the dialog; with no listener set, the tap has no effect.
     */
    void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel(v);
        }
    }

    /**
     * Also leaves the dialog open; closing it is up to the listener.
     */
    void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm(v);
        }
    }

    public void setListener(LogoutListener listener) {
        this.listener = listener;
    }

    public interface LogoutListener {

        void onCancel(View v);

        void onConfirm(View v);
    }
}
