/*
 * Shows a yes/no dialog about a host's network ping on the UI thread. A yes hands the stored host
 * and type to NetworkDiagnostics.sendPingMessage, and the shared dialogShowing flag keeps a second
 * dialog from stacking on top.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

final class PingDialogRunnable implements Runnable {
    final Activity activity;
    final String host;
    final int type;

    PingDialogRunnable(Activity activity, String str, int i) {
        this.activity = activity;
        this.host = str;
        this.type = i;
    }

    public void run() {
        // A finishing activity cannot reliably host a dialog, so nothing is shown.
        if (!this.activity.isFinishing()) {
            // The check and set both run on the UI thread, so a request that arrives while a
            // dialog is open is dropped, not queued.
            if (!NetworkDiagnostics.dialogShowing) {
                NetworkDiagnostics.dialogShowing = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setMessage(this.activity.getString(ResourceUtils.getResourceId(this.activity, "string", "aihelp_network_ping")));
                final String str = this.host;
                final int i = this.type;
                DialogInterface.OnClickListener global = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        NetworkDiagnostics.sendPingMessage(str, i);
                        dialog.dismiss();
                    }
                };
                builder.setPositiveButton(this.activity.getString(ResourceUtils.getResourceId(this.activity, "string", "aihelp_mark_yes")), global);
                builder.setNegativeButton(this.activity.getString(ResourceUtils.getResourceId(this.activity, "string", "aihelp_mark_no")), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // Both buttons dismiss the dialog, and so does cancelling it, so this listener
                // clears the flag on every path and later probes can show a dialog again.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        NetworkDiagnostics.dialogShowing = false;
                    }
                });
            }
        }
    }
}
