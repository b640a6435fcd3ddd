// Stand-in for TopOn's ad info (not served): describes the placeholder ad of a placement.
package com.anythink.core.api;

public class ATAdInfo {
    /** Network type of the placeholder ad; no real ad network is behind it. */
    public static final int NETWORK_PLACEHOLDER = 0;

    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public int getAdNetworkType() {
        return NETWORK_PLACEHOLDER;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placement=" + placementId + ", network=placeholder}";
    }
}
