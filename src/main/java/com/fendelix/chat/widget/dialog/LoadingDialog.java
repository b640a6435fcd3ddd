package com.fendelix.chat.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Spinner over a transparent window, shown while a request or a purchase runs. Touches outside
 * never close it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the dialog; canCancel decides whether back closes it.
     */
    public void show(boolean canCancel) {
        setCancelable(canCancel);
        show();
    }
}
