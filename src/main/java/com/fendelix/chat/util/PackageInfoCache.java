/*
 * Lazily created process-wide cache of PackageInfo by package name. Lookups are loaded from
 * PackageManager with GET_META_DATA on first request and stored in a ConcurrentHashMap. Later
 * calls for the same name skip the system query.
 */
package com.fendelix.chat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class PackageInfoCache {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile PackageInfoCache instance;

    public static PackageInfoCache getInstance() {
        if (instance == null) {
            synchronized (PackageInfoCache.class) {
                if (instance == null) {
                    instance = new PackageInfoCache();
                }
            }
        }
        return instance;
    }

    private Map<String, PackageInfo> packageInfoMap = new ConcurrentHashMap<>();

    private PackageInfoCache(){}

    /**
     * Returns null for an empty name or a null context. The first read has no lock. A miss takes
     * the class lock, checks again so two threads don't both query, then asks PackageManager.
     * Failures such as an uninstalled package are not cached and return null, so the next call
     * queries again.
     */
    public PackageInfo getPackageInfo(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return null;
        }
        if (packageInfoMap.containsKey(packageName)) {
            return packageInfoMap.get(packageName);
        }

        synchronized (PackageInfoCache.class) {
            if (packageInfoMap.containsKey(packageName)) {
                return packageInfoMap.get(packageName);
            }

            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                // ConcurrentHashMap rejects null values, so only a real result is stored.
                if (info != null) {
                    packageInfoMap.put(packageName, info);
                }
            } catch (Exception ignore) {
            }

            return packageInfoMap.get(packageName);
        }
    }
}
