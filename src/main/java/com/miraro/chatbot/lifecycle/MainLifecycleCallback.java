/*
 * Tracks whether the app has started up, using static flags shared by every instance and caller.
 * The constructor records the start time and looks for Unity or Cocos engine classes by name to
 * set the engine flags. markInitialized sets the initialized flag once. It is called when the
 * created activity is the package's launcher activity, or when the first checkStartupDelay call
 * comes more than 3 s after construction.
 */
package com.miraro.chatbot.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * 应用生命周期管理
 */
@TargetApi(14)
public class MainLifecycleCallback implements
        Application.ActivityLifecycleCallbacks {

    public static boolean initialized;
    /**
     * Makes checkStartupDelay act only on its first call, even when that call is too early to mark
     * anything.
     */
    public static boolean initScheduled;
    /**
     * Construction time in milliseconds. It stays 0 if no instance was built, so the 3 s test in
     * checkStartupDelay would then pass at once.
     */
    public static long startTime;
    public static boolean isUnity = false;
    public static boolean isCocos = false;

    public MainLifecycleCallback() {
        // 开始创建
        startTime = System.currentTimeMillis();
        Log.d("Aihelp", "MainLifecycleCallback created.");
        try {
            // Unity游戏
            Class unity = Class.forName("com.unity3d.player.UnityPlayer");
            isUnity = true;
            Log.d("Aihelp", "MainLifecycleCallback 构造函数。isUnity：" + isUnity);
            Log.d("Aihelp", "MainLifecycleCallback 构造函数。类：" + unity.getName() + ".父类：" + unity.getSuperclass().getName());
        } catch (ClassNotFoundException e) {
        }
        try {
            // Cocos游戏
            Class cocos = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
            isCocos = true;
            Log.d("Aihelp", "MainLifecycleCallback 构造函数。isCocos：" + isCocos);
            Log.d("Aihelp", "MainLifecycleCallback 构造函数。类：" + cocos.getName() + ".父类：" + cocos.getSuperclass().getName());
        } catch (ClassNotFoundException e) {
            // If neither class is found, isCocos still ends true, so after construction at least
            // one engine flag is set.
            if (!isUnity) {
                // 如果 Unity 也不是，那则使用 Cocos
                isCocos = true;
            }
        }
    }

    public static void checkStartupDelay() {
        if (initScheduled) {
            return;
        }
        initScheduled = true;
        // 创建后超过 3 秒才直接标记
        if (System.currentTimeMillis() > startTime + 3000L) {
            markInitialized();
        }
    }

    static void markInitialized() {
        if (initialized) {
            return;
        }
        initialized = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The launch intent may be null, leaving the launcher name empty.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        String launcherActivityName = "";
        if (intent != null && intent.getComponent() != null) {
            launcherActivityName = intent.getComponent().getClassName();
        }
        String currentActivityName = "";
        if (activity != null) {
            currentActivityName = activity.getComponentName().getClassName();
        }
        // Marks initialized when the created activity is the launcher activity or no launcher
        // could be resolved; other activities leave the flag unchanged.
        if (!TextUtils.isEmpty(launcherActivityName) && !launcherActivityName.equals(currentActivityName)) {
        } else {
            markInitialized();
        }
        Log.d("Aihelp", "消息回调 onActivityCreated。当前Activity：" + currentActivityName + ".应用Lancer Activity：" + launcherActivityName);
    }
}
