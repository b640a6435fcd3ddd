package com.fendelix.chat.app.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.fendelix.chat.data.cache.ConfigPreferences;
import com.fendelix.chat.data.model.other.UpdateInfo;
import com.fendelix.chat.data.api.ApiResponseHandler;
import com.fendelix.chat.data.api.InteractionApi;
import com.fendelix.chat.module.upgrade.AlioUpgradeDialogActivity;
import com.fendelix.chat.util.log.LogHelper;
import com.fendelix.chat.util.network.ApiClient;

import java.util.Set;

/**
 * Fetches update info and decides whether and how to prompt the user.
 */
public class UpgradeService extends JobIntentService {
    private static String TAG = "UpgradeService";

    /**
     * Job id 1000, distinct from 333 and 999. An enqueue failure is only printed.
     */
    public static void enqueue(Context context) {
        Intent intent = new Intent();
        try {
            enqueueWork(context, UpgradeService.class, 1000, intent);
        } catch (IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        ApiClient.getRetrofit().create(InteractionApi.class).checkUpdate("com.fendelix.chat", 0)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            if (!ApiResponseHandler.handleApiResponse(response)) {
                                UpdateInfo updateInfo = response.getData();
                                // Missing data or an empty update url is treated as no update.
                                if (updateInfo == null || TextUtils.isEmpty(updateInfo.getUpdateUrl())) {
                                    LogHelper.debug(TAG, "get update info empty");
                                    return;
                                }
                                LogHelper.debug(TAG, "get update info success" + updateInfo.toString());

                                if (updateInfo.isInternal()) {
                                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("alio://check_update"));
                                    // Required because the activity is started from a Service
                                    // context, not an Activity.
                                    viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(viewIntent);
                                } else if (updateInfo.isForce()) {
                                    AlioUpgradeDialogActivity.start(this, updateInfo.isForce(), updateInfo.getChangelog(), updateInfo.getUpdateUrl(), updateInfo.getVersionCode());
                                } else {
                                    if (shouldRemind(updateInfo.getVersionCode())) {
                                        AlioUpgradeDialogActivity.start(this, updateInfo.isForce(), updateInfo.getChangelog(), updateInfo.getUpdateUrl(), updateInfo.getVersionCode());
                                    }
                                }

                            }
                        },
                        e -> {
                            LogHelper.debug(TAG, "get update info error"
                            );
                        });
    }
    /**
     * Returns true unless this version code is stored in versions_never_remind. A missing set
     * means no version was skipped. Codes are matched as decimal strings, so 57 is looked up as
     * "57".
     */
    private boolean shouldRemind(int versionCode){
        Set<String> strings = ConfigPreferences.getInstance().getStringSet("versions_never_remind");
        if(strings == null){
            return true;
        }
        return !strings.contains(String.valueOf(versionCode));
    }
}
