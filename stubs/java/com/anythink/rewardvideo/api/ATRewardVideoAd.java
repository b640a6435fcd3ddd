// Stand-in for TopOn's reward video ad (not served): an ad service is not rebuilt. load() "loads" a
// plain placeholder ad and reports it loaded after a second's fetch on its own thread, as from an ad network; show() plays nothing and reports, in the order a
// real SDK does, play start, play end, reward and close. Events are posted to the main looper, as
// the SDK delivers them. An ad is shown once: after show() it is no longer ready.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATAdInfo info;
    private ATRewardVideoListener listener;
    private boolean loading;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        info = new ATAdInfo(placementId);
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        if (loading || ready) {
            return;
        }
        loading = true;
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            handler.post(() -> {
                loading = false;
                ready = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            });
        }).start();
    }

    public void show(Activity activity) {
        if (!ready) {
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4001", "ad not ready"), info);
            }
            return;
        }
        ready = false;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
