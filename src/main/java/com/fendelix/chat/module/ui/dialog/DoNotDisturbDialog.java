/*
 * Shows a reminder with two buttons. Its content is inflated through DataBindingUtil from the
 * layout resource. "Yes" dismisses and then notifies the listener, while "no" only dismisses and
 * reports nothing. As a result, callers can learn only of confirmation, never of refusal.
 */
package com.fendelix.chat.module.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.fendelix.chat.R;
import com.fendelix.chat.databinding.DialogDoNotDisturbReminderBinding;

public class DoNotDisturbDialog extends BaseDialog {

    public DoNotDisturbListener listener;

    public interface DoNotDisturbListener {

        void onConfirm(View v);

    }

    public DoNotDisturbDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        DialogDoNotDisturbReminderBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_do_not_disturb_reminder, parent, false);
        binding.yes.setOnClickListener(this::onYesClick);
        binding.no.setOnClickListener((v) -> onNoClick(v));
        return binding.getRoot();
    }

    /**
     * No callback is made on refusal; the listener interface has only onConfirm.
     */
    private void onNoClick(View v) {
        dismiss();
    }

    /**
     * Closes first, then calls onConfirm if a listener has been set.
     */
    void onYesClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onConfirm(v);
        }
    }

    public void setListener(DoNotDisturbListener listener) {
        this.listener = listener;
    }
}
