package com.fendelix.chat.app.sdks;

import android.app.Application;

import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.model.other.SdkConfig;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

public class AppCenterSdk {

    public static void init(Application context) {
        // Start runs only while AppCenter.isConfigured() returns false, so repeated init calls skip it.
        if (!AppCenter.isConfigured()) {
            SdkConfig sdkConfig = UserCenter.getInstance().getMainInfoOrDefault().getSdkConfig();
            // The secret comes from server config when present, otherwise from the fixed literal
            // below.
            if (sdkConfig != null && sdkConfig.appCenterConfig != null) {
                AppCenter.start(context, sdkConfig.appCenterConfig.appCenterSecket, Analytics.class, Crashes.class);
            } else {
                AppCenter.start(context, "YOUR_APPCENTER_APP_SECRET", Analytics.class, Crashes.class);
            }
        }


    }

}
