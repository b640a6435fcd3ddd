// Stand-in for TopOn's native ad load listener (not served), implemented by the app.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError error);
}
