/*
 * Holds the chat SDK's process-wide state in one singleton: host configuration in an AppConfig
 * session store, a MessageStore, DeviceInfo, counters, listeners and static flags shared with
 * other classes. initialize copies the config map into the session store and, given an activity,
 * loads ChatSettings and calls startInit, which sets MqttChatManager's login-pending flag and
 * reads app info on a background thread. sendInitRequest then sets the download path and asks
 * TaskScheduler to launch InitTask. markInitialized ends that sequence by setting initDone and
 * notifying listeners. Events go out to Java listeners or, under Unity, through UnitySendMessage.
 */
package com.miraro.chatbot.core;

import android.app.Activity;

import com.miraro.chatbot.lifecycle.MainLifecycleCallback;
import com.miraro.chatbot.api.listener.InitListener;
import com.miraro.chatbot.api.listener.MessageListener;
import com.miraro.chatbot.api.listener.NetworkSwitchChecker;
import com.miraro.chatbot.api.listener.PageListener;
import com.miraro.chatbot.api.listener.SessionCloser;
import com.miraro.chatbot.message.ChatLoadState;
import com.miraro.chatbot.message.Sdk;
import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.model.AppConfig;
import com.miraro.chatbot.model.DeviceInfo;
import com.miraro.chatbot.model.Evaluation;
import com.miraro.chatbot.model.MessageStore;
import com.miraro.chatbot.datastore.ChatSettings;
import com.miraro.chatbot.timer.PollingTimer;
import com.miraro.chatbot.utils.AppInfoReader;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityTracker;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ElvaManager {
    private boolean active;
    private Evaluation settings;
    private int messageCount;
    public boolean enableMetadata = true;
    private boolean visible;
    public boolean connected;
    public int state;
    private boolean initDone;
    /**
     * Once sendQuery sets this, every later sendQuery call is ignored until other code resets it
     * to false.
     */
    public static boolean sentQuery = false;
    /**
     * Text of the last accepted query, stored by sendQuery just before polling starts.
     */
    public static String pendingQuery = "";
    public static boolean inForeground = false;
    /**
     * sendQuery only accepts a query while this is true and lastTimestamp is above zero.
     */
    public static boolean sessionReady = false;
    public static long lastTimestamp = 0;
    private boolean loggedIn;
    private DeviceInfo deviceInfo = new DeviceInfo();
    private MessageStore messageStore = new MessageStore();
    private AppConfig sessionStore = new AppConfig();
    private InitListener initListener = null;
    private MessageListener messageListener = null;
    private PageListener pageListener = null;
    private NetworkSwitchChecker pendingEvents = null;
    private SessionCloser sessionCloser = null;
    private String sdkVersion = "";
    private String appId = "";
    private String unityInitObject = "";
    private String unityInitMethod = "";
    private String unityCallbackObject = "";
    private String unityCallbackMethod = "";
    private String unityMessageObject = "";
    private String unityMessageMethod = "";
    public boolean autoLogin = true;
    public boolean enablePush = true;
    public boolean enableLog = true;
    public boolean debugMode = false;
    public boolean suspended;
    /** The support topics are named by the stored user id rather than the device id. */
    public boolean useStoreUserId;
    /** The chat connection is named by the stored user id rather than the device id. */
    public boolean useDefaultServer;

    public String sessionId;

    private ElvaManager() {
    }

    private static class InstanceHolder {
        /**
         * Created once by the JVM when getInstance first touches this holder class, so getInstance
         * needs no locking.
         */
        private static final ElvaManager INSTANCE = new ElvaManager();
    }

    public static ElvaManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Absent map keys yield null, which is stored as-is. The session store is filled even with a
     * null activity, but ChatSettings and startInit run only when an activity is given.
     */
    public void initialize(Activity activity, Map<String, String> map) {
        String config_app_secret = map.get("appSecret");
        String config_domain = map.get("domain");
        String config_app_id = map.get("appId");

        String config_package_name = map.get("hostPackageName");
        String config_app_version = map.get("hostAppVersion");
        String config_app_name = map.get("hostApplicationName");

        this.getSessionStore().setAppSecret(config_app_secret);
        this.getSessionStore().setDomain(config_domain);
        this.getSessionStore().setAppId(config_app_id);
        this.getSessionStore().setHostApplicationName(config_app_name);
        this.getSessionStore().setHostAppVersion(config_app_version);

        this.getSessionStore().setHostPackageName(config_package_name);

        if (activity != null) {
            ActivityTracker.setCurrentActivity(activity);
            ChatSettings chatSettings = ChatSettings.getInstance();
            // A ChatSettings failure is printed and swallowed and startInit still runs; if init or
            // getUuid throws, the uuid is not copied into the MessageStore.
            try {
                chatSettings.init();
                this.getMessageStore().setUuid(chatSettings.getUuid());
                // An empty or null app id leaves the id already held by ChatSettings untouched.
                if (!StringUtils.isEmpty(config_app_id)) {
                    chatSettings.setAppId(config_app_id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            startInit();
        }
    }

    private void startInit() {
        // TaskScheduler.shutdown sets MqttChatManager's login-pending flag, which
        // TaskScheduler.startInit and startTimedInit check before launching their tasks.
        TaskScheduler.getInstance().shutdown();
        System.out.println("Elva init------");
        // Cleared here and set again only by markInitialized.
        initDone = false;
        // App info is read off the calling thread from whichever activity is tracked when the
        // thread runs; on failure the trace is printed and the MessageStore keeps its previous app
        // info.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppInfoReader from = AppInfoReader.from(ActivityTracker.getCurrentActivity());
                    MessageStore messageStore = ElvaManager.this.getMessageStore();
                    String read = from.read();
                    messageStore.setAppInfo(read);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void notifyUnityInitDone() {
        if (MainLifecycleCallback.isUnity && !StringUtils.isEmpty(this.unityInitObject)) {
            try {
                UnityPlayer.UnitySendMessage(this.unityInitObject, this.unityInitMethod, "InitDone");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pushPageUpdate(String str) {
        // The field is read once, so the null check and the call use the same listener.
        PageListener pageListener = this.pageListener;
        if (pageListener != null) {
            pageListener.onPageUpdate(str);
        }
    }

    public void pushPageEvent(String str) {
        PageListener pageListener = this.pageListener;
        if (pageListener != null) {
            pageListener.onPageEvent(str);
        }
    }

    /**
     * Needs a tracked activity. Example: app id "abc" gives
     * "<externalFilesDir>/AIHlepSDK/DownloadFiles/abc/". If external storage is unavailable, the
     * path is empty and Sdk/ChatLoadState setup is skipped, but init still starts.
     */
    public void sendInitRequest() {
        if (ActivityTracker.getCurrentActivity() != null) {
            File externalFilesDir = ActivityTracker.getCurrentActivity().getExternalFilesDir(null);
            if (externalFilesDir != null) {
                String file = externalFilesDir.toString();
                getSessionStore().setDownloadPath(file + "/AIHlepSDK/DownloadFiles/" + getInstance().getSessionStore().getAppId() + "/");
                Sdk.setup();
                // ChatLoadState is configured with the app id and the device platform only when a
                // download directory exists.
                ChatLoadState.configure(getInstance().getSessionStore().getAppId(), getInstance().getDeviceInfo().getPlatform());
            } else {
                getSessionStore().setDownloadPath("");
            }
            TaskScheduler.getInstance().startInit(ActivityTracker.getCurrentActivity());
        } else {
            System.out.println("Elva sendInitRequest currentActivity null ----");
        }
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    public void setVisible(boolean z) {
        this.visible = z;
    }

    public boolean getVisible() {
        return this.visible;
    }

    public String getSdkVersion() {
        return this.sdkVersion;
    }

    /**
     * Returns this manager's own appId field, which is separate from the session store's app id
     * that initialize and sendText set.
     */
    public String getAppId() {
        return this.appId;
    }

    public void sendUnityCallback(String str) {
        // Sends only under Unity and only when a target object name is set; UnitySendMessage
        // failures are printed, not thrown.
        if (MainLifecycleCallback.isUnity && !StringUtils.isEmpty(this.unityCallbackObject)) {
            try {
                UnityPlayer.UnitySendMessage(this.unityCallbackObject, this.unityCallbackMethod, str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendUnityMessage(String str) {
        if (MainLifecycleCallback.isUnity && !StringUtils.isEmpty(this.unityMessageObject)) {
            try {
                UnityPlayer.UnitySendMessage(this.unityMessageObject, this.unityMessageMethod, str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyMessage(String str) {
        MessageListener messageListener = this.messageListener;
        if (messageListener != null) {
            messageListener.onMessage(str);
        }
    }

    /**
     * Works on the input map in place and returns it; only a null input yields a new empty map.
     * Custom metadata comes from "hs-custom-metadata", or from "elva-custom-metadata" if the
     * former is absent; its tag list is "elva-tags" when non-empty, else "hs-tags". Example:
     * elva-tags ["VIP","Pay"] registers both as MqttChatManager topic names, becomes "vip,pay"
     * under hs-tags, and the whole metadata map is stored as a JSONObject under
     * hs-custom-metadata. A value of another type makes the casts throw ClassCastException.
     */
    public HashMap normalizeMetadata(HashMap hashMap) {
        HashMap hashMap2 = new HashMap();
        if (hashMap == null) {
            return hashMap2;
        }

        HashMap hashMap3 = (HashMap) hashMap.get("hs-custom-metadata");
        HashMap hashMap4 = (HashMap) hashMap.get("elva-custom-metadata");

        if (hashMap3 == null) {
            hashMap3 = hashMap4;
        }

        if (hashMap3 != null) {
            ArrayList arrayList = (ArrayList) hashMap3.get("hs-tags");
            ArrayList arrayList2 = (ArrayList) hashMap3.get("elva-tags");
            if (arrayList2 != null && arrayList2.size() != 0) {
                arrayList = arrayList2;
            }
            if (arrayList != null && arrayList.size() > 0) {
                MqttChatManager.setTopicNames(arrayList);
                String[] strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < strArr.length; i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    String str = strArr[i];
                    sb.append(str.toLowerCase());
                }
                hashMap3.put("hs-tags", sb.toString());
                // 最终 hs-tag 的构造是 tag全部小写
            }
            // Also runs when no tags were found, so elva-custom-metadata is copied to the
            // hs-custom-metadata key even then.
            hashMap.put("hs-custom-metadata", new JSONObject(hashMap3));
        }
        return hashMap;
    }

    /**
     * All five conditions must hold, otherwise the text is dropped, not queued. Example: with a
     * valid app id and sessionReady true but lastTimestamp still 0, the call does nothing and
     * sentQuery stays false.
     */
    public void sendQuery(String str) {
        String appId = getInstance().getSessionStore().getAppId();

        if (!sentQuery &&
                !StringUtils.isEmpty(str) &&
                !StringUtils.isEmpty(appId) &&
                sessionReady &&
                lastTimestamp > 0) {
            sentQuery = true;
            ElvaManager.pendingQuery = str;
            PollingTimer.getInstance().startPolling();
        }
    }

    public int getMessageCount() {
        return this.messageCount;
    }

    public void setMessageCount(int i) {
        this.messageCount = i;
    }

    /**
     * Adds i to the count; a negative i lowers it, and no bound is checked.
     */
    public void addMessageCount(int i) {
        this.messageCount += i;
    }

    /**
     * Only stores str as the session store's app id; nothing is sent.
     */
    public void sendText(String str) {
        getSessionStore().setAppId(str);
    }

    public MessageStore getMessageStore() {
        return this.messageStore;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public AppConfig getSessionStore() {
        return this.sessionStore;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean z) {
        this.active = z;
    }

    /**
     * Does nothing when no SessionCloser has been set.
     */
    public void closeSession() {
        SessionCloser sessionCloser = this.sessionCloser;
        if (sessionCloser != null) {
            sessionCloser.close();
        }
    }

    public Evaluation getSettings() {
        return this.settings;
    }

    public void setSettings(Evaluation evaluation) {
        this.settings = evaluation;
    }

    /**
     * initDone is set before the listener runs, so isInitDone already returns true inside
     * onInitialized; the Unity InitDone message follows.
     */
    public void markInitialized() {
        this.initDone = true;
        InitListener initListener = this.initListener;
        if (initListener != null) {
            initListener.onInitialized();
        }
        notifyUnityInitDone();
    }

    public NetworkSwitchChecker getPendingEvents() {
        return this.pendingEvents;
    }

    public boolean isInitDone() {
        return this.initDone;
    }

    public boolean isLoggedIn() {
        return this.loggedIn;
    }

    public void setLoggedIn(boolean b) {
        this.loggedIn = b;
    }
}
