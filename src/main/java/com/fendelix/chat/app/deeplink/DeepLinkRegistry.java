package com.fendelix.chat.app.deeplink;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.base.Utils;

import java.util.Arrays;
import java.util.Collections;

/**
 * Registry of the {@link AlioDeepLinkModule} module,
 * listing the deep links handled by {@link DeepLinkManager}
 */
public final class DeepLinkRegistry extends BaseRegistry {
    /**
     * No-argument constructor that AlioDeepLinkActivity calls to build the registry for each
     * dispatch.
     */
    public DeepLinkRegistry() {
        super(Collections.unmodifiableList(Arrays.asList(
    new DeepLinkEntry("alio://auto_call", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "autoCall"),
    new DeepLinkEntry("alio://browser", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openBrowser"),
    new DeepLinkEntry("alio://check_update", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "checkUpdate"),
    new DeepLinkEntry("alio://conversationlist", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "viewMessages"),
    new DeepLinkEntry("alio://conversation", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "messageChat"),
    new DeepLinkEntry("alio://customer_service", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openCustomerService"),
    new DeepLinkEntry("alio://direct_recharge", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "directRecharge"),
    new DeepLinkEntry("alio://exit", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "closeApp"),
    new DeepLinkEntry("alio://first_recharge", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openFirstRecharge"),
    new DeepLinkEntry("alio://login", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "login"),
    new DeepLinkEntry("alio://logout", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "logout"),
    new DeepLinkEntry("alio://make_call", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "makeCall"),
    new DeepLinkEntry("alio://open_third_part", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openThirdPart"),
    new DeepLinkEntry("alio://open", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openApp"),
    new DeepLinkEntry("alio://receive_call", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "receiveCall"),
    new DeepLinkEntry("alio://receive_mock", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "receiveMock"),
    new DeepLinkEntry("alio://recharge", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openRecharge"),
    new DeepLinkEntry("alio://reward", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openReward"),
    new DeepLinkEntry("alio://search", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "search"),
    new DeepLinkEntry("alio://share", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "share"),
    new DeepLinkEntry("alio://subscription", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "openSubscription"),
    new DeepLinkEntry("alio://view_anchor_detail", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "viewAnchorInfo"),
    new DeepLinkEntry("alio://view_discover", DeepLinkEntry.Type.METHOD, DeepLinkManager.class, "viewDiscover")
    )), Utils.readMatchIndexFromStrings(new String[]{emptyString()}),
                Collections.emptySet());
            }
    /**
     * Supplies the single string passed to Utils.readMatchIndexFromStrings for the registry's
     * match index argument.
     */
    private static String emptyString() {
        return "";
    }
}
