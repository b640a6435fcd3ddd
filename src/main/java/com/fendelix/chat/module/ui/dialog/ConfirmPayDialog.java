/*
 * Shows a yes/no confirmation. Each button first dismisses the dialog and then, if a listener is
 * set, passes the clicked view to onConfirm or onCancel. With no listener, either button only
 * closes the dialog.
 */
package com.fendelix.chat.module.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendelix.chat.databinding.DialogShowConfirmPayBinding;

public class ConfirmPayDialog extends BaseDialog {

    public ConfirmPayListener listener;

    public ConfirmPayDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        DialogShowConfirmPayBinding binding = DialogShowConfirmPayBinding.inflate(inflater, parent, false);
        binding.no.setOnClickListener(this::onCancelClick);
        binding.yes.setOnClickListener(this::onConfirmClick);
        return binding.getRoot();
    }

    /**
     * Dismissal happens before the callback, so the listener sees an already closed dialog.
     */
    void onCancelClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onCancel(v);
        }
    }

    void onConfirmClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onConfirm(v);
        }
    }

    public void setListener(ConfirmPayListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks receive the button view that was tapped.
     */
    public interface ConfirmPayListener{

        void onCancel(View v);

        void onConfirm(View v);
    }
}
