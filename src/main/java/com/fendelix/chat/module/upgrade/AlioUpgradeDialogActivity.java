package com.fendelix.chat.module.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendelix.chat.R;
import com.fendelix.chat.data.cache.ConfigPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the upgrade prompt as an AlertDialog over this activity. The forced variant gives the user
 * no way to dismiss it.
 */
public class AlioUpgradeDialogActivity extends Activity {

    private boolean forceUpgrade;
    private String description;
    private String downloadUrl;
    private int versionCode;

    private AlertDialog upgradeDialog;

    /**
     * NEW_TASK lets this start from a non-Activity context. The extra keys must match the ones
     * read in onCreate.
     */
    public static void start(Context context, boolean forceUpgrade, String description, String downloadUrl, int versionCode) {
        Intent intent = new Intent(context, AlioUpgradeDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("update_info_isforceupgrade", forceUpgrade);
        intent.putExtra("update_info_description", description);
        intent.putExtra("update_info_down_url", downloadUrl);
        intent.putExtra("update_info_version_code", versionCode);
        context.startActivity(intent);
    }

    /**
     * Zero animations, so closing this host shows only the dialog going away, with no activity
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            forceUpgrade = intent.getBooleanExtra("update_info_isforceupgrade", false);
            description = intent.getStringExtra("update_info_description");
            downloadUrl = intent.getStringExtra("update_info_down_url");
            // -1 marks a missing version code. It would then be stored as "-1" in the never-remind
            // set.
            versionCode = intent.getIntExtra("update_info_version_code", -1);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again after returning from the browser. This keeps a second dialog from
        // stacking on the first.
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            return;
        }
        if (upgradeDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_upgrade, null);
            TextView tvUpgradeDescription = view.findViewById(R.id.tvUpgradeDescription);
            tvUpgradeDescription.setText(description);
            // Forced mode is not cancelable and has only a positive button, so the download link
            // is the only way out.
            if (forceUpgrade) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.living_settings_upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                upgradeDialog = builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.living_settings_upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton(R.string.living_version_upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Remember this version so it is not offered again
                        Set<String> versions = ConfigPreferences.getInstance().getStringSet("versions_never_remind");
                        if (versions == null) {
                            versions = new HashSet<>();
                        }
                        // The version is stored as the decimal string of versionCode, e.g. 57
                        // becomes "57".
                        versions.add(String.valueOf(versionCode));
                        ConfigPreferences.getInstance().putStringSet("versions_never_remind", versions);
                        dialog.dismiss();
                        finish();
                    }
                });
                // With setCancelable(false), back presses and outside taps do not cancel, so this
                // runs only on an explicit cancel().
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
                upgradeDialog = builder.show();
            }
        }
    }
}
