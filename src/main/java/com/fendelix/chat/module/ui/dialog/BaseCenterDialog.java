/*
 * Provides a centred two-button dialog in which the left button only dismisses and the right one
 * runs mClickListener and then dismisses. onCreateView inflates the binding, wires both buttons,
 * turns off dismissal by back press or outside tap, and then calls initViews before it returns the
 * root. onStart sizes the window to the screen width less a fixed margin on each side.
 */
package com.fendelix.chat.module.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.databinding.DialogBaseCenterBinding;
import com.fendelix.chat.module.base.BaseDialogFragment;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.UiUtils;

public class BaseCenterDialog extends BaseDialogFragment {
    public DialogBaseCenterBinding dialogBaseCenterBinding;
    public View.OnClickListener mClickListener;

    private void onCancelClick(View view)
    {
        dismissAllowingStateLoss();
    }

    private void onConfirmClick(View view)
    {
        // The listener runs before dismissal, so it can still read the dialog's views; with a null
        // listener the button just closes the dialog.
        if (mClickListener != null) {
            mClickListener.onClick(view);
        }
        dismissAllowingStateLoss();
    }

    public void initViews() {
        throw null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setStyle();
        this.dialogBaseCenterBinding = DialogBaseCenterBinding.inflate(inflater, container, false);
        dialogBaseCenterBinding.tvLeft.setOnClickListener(view -> onCancelClick(view));
        dialogBaseCenterBinding.tvRight.setOnClickListener(view -> onConfirmClick(view));
        setCancelable(false);
        initViews();
        return dialogBaseCenterBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {

                // Width is the screen width minus 36dp on each side. For example, on a 1080px
                // screen where 36dp is 108px, the width is 1080 − 216 = 864px. Height wraps the
                // content.
                dialog.getWindow()
                        .setLayout(
                                UiUtils.getScreenWidth(AppSetup.getContext()) - ResUtils.dpToPx(36f) * 2,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
