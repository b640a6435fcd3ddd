package com.fendelix.chat.app.deeplink;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;
import com.airbnb.deeplinkdispatch.BaseRegistry;

import java.util.Arrays;

/**
 * Delegate that dispatches incoming deep links using the entries of {@link DeepLinkRegistry}.
 */
public final class DeepLinkDelegate extends BaseDeepLinkDelegate {

    /**
     * Builds an instance with the provided {@link DeepLinkRegistry}
     *
     * @param registry the deep link registry
     */
    public DeepLinkDelegate(DeepLinkRegistry registry) {
        super(Arrays.<BaseRegistry>asList(registry));
    }
}
