// Stand-in for TopOn's loaded native ad (not served): renders its placeholder content through the
// app's renderer into the ATNativeAdView, reports the impression when prepared and a click when
// one of the click views is tapped.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private final Context context;
    private final ATAdInfo info;
    private final CustomNativeAd ad;
    private ATNativeEventListener eventListener;
    private boolean destroyed;

    NativeAd(Context context, ATAdInfo info, CustomNativeAd ad) {
        this.context = context;
        this.info = info;
        this.ad = ad;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Empty here, since the placeholder ad has no video; the real SDK applies the mute to a video
     * ad's player.
     */
    public void setVideoMute(boolean mute) {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(context, info.getAdNetworkType());
        renderer.renderAdView(content, ad);
        view.removeAllViews();
        view.addView(content);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(clicked -> {
                    if (eventListener != null && !destroyed) {
                        eventListener.onAdClicked(view, info);
                    }
                });
            }
        }
        if (eventListener != null) {
            eventListener.onAdImpressed(view, info);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        destroyed = true;
        eventListener = null;
    }
}
