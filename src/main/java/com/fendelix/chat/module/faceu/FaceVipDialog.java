/*
 * Shows a VIP recharge prompt built on BaseDialog, with its content inflated in createContentView.
 * The recharge button runs an optional listener and then dismisses, while the close button only
 * dismisses. The back key is consumed and isCancelable returns false, so in this class the buttons
 * are what call dismiss.
 */
package com.fendelix.chat.module.faceu;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendelix.chat.R;
import com.fendelix.chat.databinding.DialogFaceVipBinding;
import com.fendelix.chat.module.ui.dialog.BaseDialog;

public class FaceVipDialog extends BaseDialog {

    /**
     * Optional; a null listener means recharge just closes the dialog.
     */
    private View.OnClickListener rechargeListener;

    /**
     * A separate binding for this dialog's own content, next to the base class's binding used for
     * the container.
     */
    private DialogFaceVipBinding binding2;

    public FaceVipDialog(Context context) {
        super(context);
        // Back presses with no repeat, both down and up, are swallowed; repeated back events from
        // a long press return false and are left to the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        // Replaces the base container background with the diamond dialog drawable.
        binding.container.setBackgroundResource(R.drawable.bg_diamond_dialog);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        binding2 = DialogFaceVipBinding.inflate(inflater, parent, false);
        // The listener runs before dismiss, so it still sees the dialog open.
        binding2.viewRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rechargeListener != null) {
                    rechargeListener.onClick(v);
                }
                dismiss();
            }
        });
        binding2.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return binding2.getRoot();
    }

    public void setRechargeListener(View.OnClickListener listener) {
        this.rechargeListener = listener;
    }

    /**
     * Reports the dialog as not cancelable, in line with the swallowed back key.
     */
    @Override
    public boolean isCancelable() {
        return false;
    }
}
