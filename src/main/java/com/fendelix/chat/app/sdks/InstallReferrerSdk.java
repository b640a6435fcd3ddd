package com.fendelix.chat.app.sdks;

import android.content.Context;
import android.os.RemoteException;

import com.fendelix.chat.data.cache.ConfigPreferences;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public class InstallReferrerSdk {


    /**
     * Runs asynchronously. Any exception from building or connecting the client is ignored.
     */
    public static void fetchInstallReferrer(Context context) {
        try {
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Non-OK response codes store nothing.
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String url = response.getInstallReferrer();
                            // Stored under the key "install_referer"; readers must use this exact
                            // spelling.
                            ConfigPreferences.getInstance().putString("install_referer", url);
                            // The connection is ended whether or not the read succeeds.
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        } finally {
                            referrerClient.endConnection();
                        }
                    } else {
                        referrerClient.endConnection();
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }

            });
        } catch (Exception ignore) {
        }
    }
}
