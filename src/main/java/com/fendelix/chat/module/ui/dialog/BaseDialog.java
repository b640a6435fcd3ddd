/*
 * Shows a full-screen AlertDialog made of a shadow layer and a container holding the view that a
 * subclass builds in createContentView. The constructor builds everything at once: the dialog, its
 * cancel flags, the shared layout and the subclass content. show() then stretches the window to
 * fill the screen and makes it transparent. Subclasses change the behaviour through the three
 * boolean hooks, which are read only during construction.
 */
package com.fendelix.chat.module.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.fendelix.chat.databinding.DialogBaseBinding;

public abstract class BaseDialog {

    public AlertDialog dialog;

    public DialogBaseBinding binding;

    public Context context;

    public BaseDialog(Context context) {
        this.context = context;


        dialog = new AlertDialog.Builder(context).create();
        // Both hooks are called from the base constructor, so an override that reads subclass
        // fields sees them before the subclass constructor has set them.
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        dialog.setCancelable(isCancelable());


        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = DialogBaseBinding.inflate(inflater, null, false);

        // A tap on the shadow outside the content closes the dialog only when isCancelable()
        // returns true.
        binding.shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable()) {
                    dismiss();
                }
            }
        });
        // Passing a null listener still marks the container clickable, so taps inside the content
        // are consumed and do not fall through to the shadow.
        binding.container.setOnClickListener(null);
        FrameLayout container = binding.container;
        // createContentView runs inside super(), so any subclass field it assigns must have no
        // initializer, or the initializer would overwrite it afterwards.
        container.addView(createContentView(inflater, container));
        if (shouldClearBackground()) {
            binding.container.setBackground(null);
        }
        dialog.setView(binding.getRoot());
    }

    public boolean isShowing() {
        Dialog current = dialog;
        return current != null && current.isShowing();
    }

    /**
     * The window is resized only after show(). The decor padding is zeroed and an empty
     * ColorDrawable (colour 0, transparent) replaces the window background, so the inflated layout
     * fills the whole screen.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);

            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
    }

    /**
     * Does nothing unless the dialog is showing, and swallows dismissal exceptions, so it can be
     * called repeatedly or from any click handler.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException | IllegalStateException e) {
                // dismiss failures are ignored
            }
        }
    }

    /**
     * 子类需要根据需要设置内容
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup parent);


    /**
     * Returning true removes the container's background; ShareDialog overrides this to keep it.
     */
    protected boolean shouldClearBackground() {
        return true;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected boolean isCancelable() {
        return true;
    }

}
