package com.fendelix.chat.app.sdks;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.fendelix.chat.util.log.LogHelper;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateManager;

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
     * Same flow as checkImmediateUpdate, but it goes on only when updateAvailability() returns 3. The arguments 1
     * and 16 are the same.
     */
    public static void checkFlexibleUpdate(Activity activity){
        AppUpdateManager appUpdateManager =AppUpdateManagerFactory.create(activity.getApplicationContext());
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == 3) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, 16);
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
