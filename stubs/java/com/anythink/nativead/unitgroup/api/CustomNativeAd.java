// Stand-in for TopOn's native ad content (not served): the plain placeholder ad that ATNative
// "loads". It has text only, no network icon or media view and no image URLs, so the app's renderer
// builds its own (empty) ATNativeImageViews.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

public class CustomNativeAd {
    /** Ad type as the app's renderer reads it: "2" is an image ad. */
    public String getAdType() {
        return "2";
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescriptionText() {
        return "Placeholder ad";
    }

    public String getCallToActionText() {
        return "Open";
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public View getAdMediaView(Object... args) {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }
}
