package com.fendelix.chat.app.sdks;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.fendelix.chat.util.log.LogHelper;

import u318e.u318e.u1884.u1d6e.u1884.u1884.u1d6e_2;
import u318e.u318e.u1884.u1d6e.u1884.u1884.u3b16;

public class AppUpdateSdk {

    // request code 16 is handled in onActivityResult
    public static void checkImmediateUpdate(Activity activity) {
        // The lambda runs later, once the info lookup completes. Nothing happens unless Ⰵ()
        // returns 2.
        u3b16 appUpdateManager =u1d6e_2.ᢄ(activity.getApplicationContext());
        appUpdateManager.ᢄ().㬖(appUpdateInfo -> {
            if (appUpdateInfo.Ⰵ() == 2) {
                try {
                    appUpdateManager.㬖(appUpdateInfo, 1, activity, 16);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as checkImmediateUpdate, but it goes on only when Ⰵ() returns 3. The arguments 1
     * and 16 are the same.
     */
    public static void checkFlexibleUpdate(Activity activity){
        u3b16 appUpdateManager =u1d6e_2.ᢄ(activity.getApplicationContext());
        appUpdateManager.ᢄ().㬖(appUpdateInfo -> {
            if (appUpdateInfo.Ⰵ() == 3) {
                try {
                    appUpdateManager.㬖(appUpdateInfo, 1, activity, 16);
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
