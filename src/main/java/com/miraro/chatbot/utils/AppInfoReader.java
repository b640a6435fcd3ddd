package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONObject;

/** Reads the host app and device facts that go with the support session. */
public class AppInfoReader {
    private final Activity activity;

    private AppInfoReader(Activity activity) {
        this.activity = activity;
    }

    public static AppInfoReader from(Activity activity) {
        return new AppInfoReader(activity);
    }

    /** A JSON object: package, app version, OS version and device model. */
    public String read() throws Exception {
        JSONObject info = new JSONObject();
        PackageInfo pkg = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        info.put("packageName", activity.getPackageName());
        info.put("appVersion", pkg.versionName);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("deviceModel", Build.MODEL);
        return info.toString();
    }
}
