package com.miraro.chatbot.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;


import java.util.HashMap;
import java.util.Map;

/**
 * The component's entry point for the host app (app.sdks.AiHelpSdk): who the player is, the
 * listeners, init, and opening the support chat and the FAQ. Everything goes to ElvaManager.
 */
public class u1884 {

    /** Gets each support message pushed to the player, as JSON. */
    public interface u38f {
        void ᢄ(String message);
    }

    /** Told when init is done. */
    public interface u4199 extends com.miraro.chatbot.api.listener.InitListener {
    }

    private static HashMap metadata = new HashMap();

    /** The player's id. */
    public static void Ώ(String userId) {
    }

    /** The player's name. */
    public static void 㖙(String userName) {
    }

    /** Tags of the player that go with the conversation. */
    public static void 㒑(HashMap<String, Object> tags) {
    }

    public static void 㷔(final u38f listener) {
    }

    public static void 㶡(u4199 listener) {
    }

    /** Starts the component for an app of the support service. */
    public static void 㓔(Activity activity, String appKey, String domain, String appId) {
    }

    /** The id under which support pushes reach this player. */
    public static void 䆙(String uid) {
    }

    /** Opens the support chat for the player. */
    public static void 㾓(String userName, String userId, String serverId, String serverName,
                          HashMap<String, Object> tags) {
    }

    /** Opens the FAQ list. */
    public static void ᠼ(String userId, String serverId) {
    }
}
