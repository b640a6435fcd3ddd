package com.miraro.chatbot.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.api.listener.InitListener;
import com.miraro.chatbot.api.listener.MessageListener;
import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.utils.PushUtils;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The component's entry point for the host app (app.sdks.AiHelpSdk): who the player is, the
 * listeners, init, and opening the support chat and the FAQ. Everything goes to ElvaManager.
 */
public class ChatbotSdk {

    /** Gets each support message pushed to the player, as JSON. */
    public interface OnMessageListener {
        void onMessage(String message);
    }

    /** Told when init is done. */
    public interface OnInitializedListener extends InitListener {
    }

    private static HashMap metadata = new HashMap();

    /** The player's id. */
    public static void setUserId(String userId) {
        ElvaManager.getInstance().getDeviceInfo().setUserId(userId);
        ElvaManager.getInstance().getMessageStore().setUserId(userId);
    }

    /** The player's name. */
    public static void setUserName(String userName) {
        ElvaManager.getInstance().getDeviceInfo().setUserName(userName);
    }

    /** Tags of the player that go with the conversation; opens the FAQ list with the screen flags among them. */
    public static void showFAQsWithTags(HashMap<String, Object> tags) {
        metadata = ElvaManager.getInstance().normalizeMetadata(tags);
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, FAQActivity.class).putExtra("metadata", metadata)
                    .putExtra("showContactButtonFlag", String.valueOf(tags.get("showContactButtonFlag")))
                    .putExtra("showConversationFlag", String.valueOf(tags.get("showConversationFlag"))));
        }
    }

    public static void setOnMessageListener(final OnMessageListener listener) {
        ElvaManager.getInstance().setMessageListener(new MessageListener() {
            @Override
            public void onMessage(String message) {
                listener.onMessage(message);
            }
        });
    }

    public static void setOnInitializedListener(OnInitializedListener listener) {
        ElvaManager.getInstance().setInitListener(listener);
    }

    /** Starts the component for an app of the support service. */
    public static void init(Activity activity, String appKey, String domain, String appId) {
        Map<String, String> config = new HashMap<>();
        config.put("appSecret", appKey);
        config.put("domain", domain);
        config.put("appId", appId);
        config.put("hostPackageName", activity.getPackageName());
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            config.put("hostAppVersion", info.versionName);
            config.put("hostApplicationName",
                    String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ElvaManager.getInstance().initialize(activity, config);
        ElvaManager.getInstance().sendInitRequest();
    }

    /** The id under which support pushes reach this player. */
    public static void setPushUid(String uid) {
        ElvaManager.getInstance().getDeviceInfo().setUid(uid);
        PushUtils.syncPushRegistration();
    }

    /** Opens the support chat for the player. */
    public static void showConversation(String userName, String userId, String serverId, String serverName,
                          HashMap<String, Object> tags) {
        setUserId(userId);
        setUserName(userName);
        metadata = ElvaManager.getInstance().normalizeMetadata(tags);
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, ChatMainActivity.class)
                    .putExtra("serverId", serverId).putExtra("serverName", serverName)
                    .putExtra("metadata", metadata));
        }
    }

    /** Opens the FAQ list. */
    public static void showFAQs(String userId, String serverId) {
        setUserId(userId);
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, FAQActivity.class).putExtra("serverId", serverId));
        }
    }
}
