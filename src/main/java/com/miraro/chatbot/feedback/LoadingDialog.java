/*
 * Shows a loading layout in a dialog with a transparent background, centred vertically, that is
 * not cancelled by touches outside it. Pressing back closes it and also finishes the activity that
 * ActivityTracker reports as current.
 */
package com.miraro.chatbot.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.miraro.chatbot.utils.ResourceUtils;
import com.miraro.chatbot.view.ActivityTracker;

public class LoadingDialog extends Dialog {

    private Context context;

    public LoadingDialog(Context context) {
        // Uses the theme resolved by name from the app's style resources.
        this(context, ResourceUtils.getStyleId(context, "aihelp_WinDialog"));

    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(
                ResourceUtils.getLayoutId(context, "aihelp_progress_loading_view"), null);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts only while the dialog is showing, and the event still goes on to
        // super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.isShowing()) {
                this.dismiss();
                final Activity act = ActivityTracker.getCurrentActivity();
                if (act != null) {
                    act.finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showDialog(final String message) {
        show();
    }
}
