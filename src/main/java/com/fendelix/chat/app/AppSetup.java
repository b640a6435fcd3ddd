/*
 * Holds process-wide static state and a one-time SDK startup. init, called with the application,
 * stores the application context, the channel name and the persisted Adjust network. initSdks
 * later runs the remaining SDK and billing setup from the first activity that calls it.
 */
package com.fendelix.chat.app;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.fendelix.chat.app.receiver.AlarmReceiver;
import com.fendelix.chat.app.sdks.FirebaseSdk;
import com.fendelix.chat.app.sdks.InstallReferrerSdk;
import com.fendelix.chat.app.sdks.TopOnSdk;
import com.fendelix.chat.data.cache.ConfigPreferences;
import com.fendelix.chat.module.billing.bi.BillingRestore;
import com.fendelix.chat.module.helper.UpgradeHelper;
import com.fendelix.chat.util.ChatUtils;

public class AppSetup {
    /**
     * Changed only through setReady and read through isReady.
     */
    private static boolean ready;
    private static Context context;
    private static String channel;
    private static String adjustNetwork;

    private static boolean initialized;

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean ready) {
        AppSetup.ready = ready;
    }

    /**
     * The initialized flag makes every call after the first return immediately, so activity-bound
     * work such as checkUpdate uses only the first caller's activity.
     */
    public static void initSdks(AppCompatActivity activity) {
        if (initialized) {
            return;
        }
        initialized = true;

        FirebaseSdk.init();

        InstallReferrerSdk.fetchInstallReferrer(activity.getApplicationContext());

        BillingRestore.getInstance().checkSubPurchases();

        BillingRestore.getInstance().retryPendingOrders();

        UpgradeHelper.INSTANCE.checkUpdate(activity);

        TopOnSdk.INSTANCE.init(activity.getApplicationContext());

        AlarmReceiver.reset(activity.getApplicationContext());
    }

    public static Context getContext() {
        return context;
    }

    public static String getChannel() {
        // A null channel and an empty one both come back as an empty string.
        if (TextUtils.isEmpty(channel)) {
            return "";
        }
        return channel;
    }

    public static String getAdjustNetwork() {
        return adjustNetwork == null ? "" : adjustNetwork;
    }

    public static void setAdjustNetwork(String adjustNetwork) {
        AppSetup.adjustNetwork = adjustNetwork;
        // Persisted under the key that init reads back, so the value survives a process restart.
        ConfigPreferences.getInstance().putString("adjust_network", adjustNetwork);
    }

    public static void init(AlioApplication app) {
        context = app.getApplicationContext();
        channel = ChatUtils.getChannelName(app);
        adjustNetwork = ConfigPreferences.getInstance().getString("adjust_network");
    }
}
