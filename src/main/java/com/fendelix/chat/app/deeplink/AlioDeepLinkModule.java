package com.fendelix.chat.app.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkModule;

/**
 * Deep link module handled by {@link AlioDeepLinkActivity}.
 */
@DeepLinkModule
public class AlioDeepLinkModule {
}
