// Stand-in for TopOn's native ad renderer interface (not served), implemented by the app.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATNativeAdRenderer<T extends CustomNativeAd> {
    View createView(Context context, int networkType);

    void renderAdView(View view, T ad);
}
