// Stand-in for TopOn's native ad container view (not served): a plain FrameLayout that NativeAd
// renders into.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
