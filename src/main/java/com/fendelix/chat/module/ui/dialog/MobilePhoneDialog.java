/*
 * Asks for a line of text and hands it to the listener on confirm. The content binding is kept in
 * a field so the confirm handler can read the input. Confirming with blank input leaves the dialog
 * open with no callback. Cancelling always dismisses and then notifies.
 */
package com.fendelix.chat.module.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendelix.chat.databinding.DialogMobilePhoneBinding;

public class MobilePhoneDialog extends BaseDialog {


    private MobilePhoneListener listener;

    /**
     * Assigned during the BaseDialog constructor through createContentView; it has no initializer,
     * so that assignment survives.
     */
    private DialogMobilePhoneBinding binding5;

    public MobilePhoneDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        binding5 = DialogMobilePhoneBinding.inflate(inflater, parent, false);
        binding5.no.setOnClickListener(this::onCancelClick);
        binding5.yes.setOnClickListener(this::onConfirmClick);
        return binding5.getRoot();
    }

    public void onCancelClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onCancel(v);
        }

    }

    /**
     * Input is trimmed before the check, so "  " counts as empty and the tap is ignored. For " 123
     * ", the dialog closes and onConfirm receives "123".
     */
    public void onConfirmClick(View v) {
        String content = binding5.etId.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onConfirm(v,content);
        }
    }

    public void setListener(MobilePhoneListener listener) {
        this.listener = listener;
    }

    public interface MobilePhoneListener{

        void onCancel(View v);

        /**
         * The text is already trimmed and never empty.
         */
        void onConfirm(View v,String text);
    }
}
