/*
 * Keeps one FeedbackDialog in a lazily created singleton and routes showing and result updates
 * through a static Handler. show builds a new dialog and posts message 0, whose handling calls
 * showDialog. sendDialogUpdate posts message 4 with the boolean result, which reaches
 * onSubmitResult only while that dialog is showing. dismissDialog acts directly on the calling
 * thread.
 */
package com.miraro.chatbot.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.miraro.chatbot.feedback.FeedbackDialog;
import com.miraro.chatbot.model.ChatMessage;

public class DialogManager {
    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class, so
     * showDialog and updateDialog run on that thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    DialogManager.getInstance().showDialog();
                    break;
                case 4:
                    DialogManager.getInstance().updateDialog((Boolean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    private static DialogManager instance;
    private FeedbackDialog dialog;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }

        return instance;
    }

    public void show(Activity activity, String sectionId, ChatMessage chatMessage) {
        // Overwrites the previous reference without dismissing it; later updates and dismissDialog
        // only reach this newest dialog.
        dialog = new FeedbackDialog(activity, sectionId, chatMessage);

        Message msg = Message.obtain();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    private void showDialog() {
        if (null != dialog) {
            if (!dialog.isShowing()) {
                dialog.showDialog();
            }
        }
    }

    /**
     * A result arriving while the dialog is hidden is dropped.
     */
    private void updateDialog(boolean isSucceed) {
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.onSubmitResult(isSucceed);
            }
        }
    }

    public void dismissDialog() {
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void sendDialogUpdate(boolean result) {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
