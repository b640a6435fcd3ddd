// Stand-in for the TopOn (AnyThink) ad SDK entry point, which is not served here: an ad service is
// not rebuilt. Set-up calls are accepted and do nothing; the ads are the placeholders of
// ATRewardVideoAd and ATNative.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public final class ATSDK {

    public interface DeviceInfoCallback {
        void deviceInfo(String info);
    }

    private ATSDK() {
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void integrationChecking(Context context) {
    }

    public static void init(Context context, String appId, String appKey) {
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        callback.deviceInfo("{\"sdk\":\"stand-in\",\"package\":\"" + context.getPackageName() + "\"}");
    }

    public static void initCustomMap(Map<String, Object> map) {
    }
}
