package com.fendelix.chat.app.sdks;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.fendelix.chat.util.log.LogHelper;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateSdk {

    // request code 16 is handled in onActivityResult
    public static void checkImmediateUpdate(Activity activity) {
        // The lambda runs later, once the info lookup completes. Nothing happens unless
        // updateAvailability() returns 2.
        AppUpdateManager appUpdateManager =AppUpdateManagerFactory.create(activity.getApplicationContext());
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == 2) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, 16);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as checkImmediateUpdate, but it requests the flexible update type. The request code 16
     * is the same.
     */
    public static void checkFlexibleUpdate(Activity activity){
        AppUpdateManager appUpdateManager =AppUpdateManagerFactory.create(activity.getApplicationContext());
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 16);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Other request codes are ignored, and a non-OK result for 16 is only logged.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 16) {
            if (resultCode != Activity.RESULT_OK) {
                LogHelper.debug("AppUpdateSdk", "Update flow failed! Result code: " + resultCode);
            }
        }
    }
}
