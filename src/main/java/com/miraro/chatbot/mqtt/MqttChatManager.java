/*
 * Keeps one MQTT callback connection for the chat screen and routes JSON requests and server
 * pushes over it. startConnection or restartConnection call connectToServer, which builds the
 * topic info, opens the connection and subscribes. A subscribe acknowledgement triggers the login
 * publish, and each incoming publish is parsed and dispatched by its "cmd" value. Requests wait
 * for replies in the static pendingRequests map, keyed by request type, and progress is reported
 * through the numeric connectionStatus. Login is published only if setLoginPending was called
 * before the subscription succeeds.
 */
package com.miraro.chatbot.mqtt;

import android.app.Activity;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.datastore.ChatSettings;
import com.miraro.chatbot.message.sync.LoginRequest;
import com.miraro.chatbot.message.sync.LogoutRequest;
import com.miraro.chatbot.op.ChatMainFragment;
import com.miraro.chatbot.request.BaseRequest;
import com.miraro.chatbot.utils.HttpUtils;
import com.miraro.chatbot.utils.LogUtil;
import com.miraro.chatbot.utils.ChatMqttHelper;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

public class MqttChatManager {

    /**
     * Requests waiting for a server reply, keyed by BaseRequest.getType(), so a second request of
     * the same type replaces the first. The static map is shared by every path that registers or
     * completes requests.
     */
    private static Map<String, BaseRequest> pendingRequests = new HashMap<>();
    private static ArrayList<String> faqIds = new ArrayList<>();
    private static ArrayList<String> mqttHosts = new ArrayList<>();
    private static ArrayList<String> topicNames = new ArrayList<>();
    private CallbackConnection connection;
    /**
     * connected is set by the listener's onConnected and cleared on disconnect. loginPending gates
     * sendLoginCommand and is never cleared in this class. loginFlag holds the last foreground
     * flag passed to startConnection or restartConnection.
     */
    private boolean connected, loginPending, loginFlag;
    /**
     * Set by the callbacks to 0 (down), 1 (connected), 2 (subscribe failed), 3 (subscribed), 4
     * (login step reached), 5 (login reply handled), 7 (disconnect failed) or 8 (disconnected).
     */
    public static int connectionStatus;

    /**
     * Integer.getInteger and System.getProperty read JVM system properties, so these defaults
     * apply unless the properties are set before the class loads or the setters below are called.
     */
    private static int mqttPort = Integer.getInteger("chatbot.mqtt.port", 1883);
    private static String serverHost = System.getProperty("chatbot.mqtt.host", "127.0.0.1");
    private static String baseUrl = System.getProperty("chatbot.faq.page.url", "http://127.0.0.1:8080/elva/mFAQ/show.aspx");
    private static String helpCenterUrl = "";
    private static String language = "";
    private static String userId = "";
    private static String sessionToken = "";

    private MqttTopic info;
    /**
     * Counts onConnected callbacks over the life of the singleton, and nothing in this class
     * resets it.
     */
    private int connectCount;

    private static String welcomeText = "";
    private static String botName = "";

    public static boolean loggedIn = false;
    public static boolean chatOpened = false;
    /**
     * Set to true by connectMqtt for foreground connects, and only setReconnecting(false) clears
     * it again. While it is true, startConnection does nothing.
     */
    private static boolean reconnecting = false;
    /**
     * Read only through the accessors below; connectToServer checks ElvaManager's useDefaultServer
     * flag instead.
     */
    private static boolean useDefaultServer = false;

    public static boolean debugEnabled;

    public static String deviceId = "";
    public static String appVersion = "";
    public static int connectRetries = 0;

    // region Connection
    public static synchronized MqttChatManager getInstance() {
        return SingletonHolder.instance;
    }

    public static void resetState(String resetUserId) {

    }

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily.
     */
    private static class SingletonHolder {
        private static final MqttChatManager instance = new MqttChatManager();
    }

    private MqttChatManager() {

    }

    /**
     * Disconnects the old connection and opens a new one. If a foreground connect has already set
     * reconnecting, the existing connection is kept and nothing new is opened.
     */
    public void startConnection(boolean isForeground) {
        // Recorded before the reconnecting check, so the flag updates even when no new connection
        // is opened. connectToServer and sendLoginCommand read it later.
        loginFlag = isForeground;
        if (!getReconnecting()) {
            // Cleared here as well as in disconnectMqtt, because disconnectMqtt only touches it
            // when a connection exists. Without this, connectToServer's early return could fire.
            connected = false;
            disconnectMqtt();
            connectToServer(true);
        }
    }

    /**
     * Unlike startConnection, it neither disconnects nor checks reconnecting, and passes false so
     * connectMqtt does not set reconnecting. If a connection is still up, connectToServer returns
     * without opening one.
     */
    public void restartConnection(boolean isForeground) {
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        if (currentActivity != null && ChatMqttHelper.isServiceAvailable(currentActivity)) {
            loginFlag = isForeground;
            connectToServer(false);
        }
    }

    /**
     * Receives connection lifecycle events and every message published to the subscribed topic.
     */
    class MqttListener implements Listener {

        @Override
        public void onConnected() {
            connectionStatus = 1;
            LogUtil.d("Elva", "MsgListener onConnected mqttTypeStatus:" + connectionStatus);
            connected = true;
            connectCount++;
        }

        @Override
        public void onDisconnected() {
            connectionStatus = 0;
            connected = false;
            LogUtil.d("Elva", "MsgListener onDisconnected mqttTypeStatus:" + connectionStatus);
            // Disconnects before the sixth successful connect are ignored here; once connectCount
            // passes 5, every disconnect calls reconnectIfActive.
            if (connectCount > 5) {
                reconnectIfActive();
            }
        }

        @Override
        public void onPublish(UTF8Buffer topic, Buffer message, Runnable ack) {
            LogUtil.d("HELPDESK", "Elva Mqtt onPublish Listener 接收成功! topic : " + topic.toString() + " ------ message : " + new String(message.toByteArray()));
            try {
                // The message is acknowledged before parsing, so it counts as delivered even if
                // parsing or handling throws.
                ack.run();
                Map<String,Object> response = ChatMqttHelper.parsePublishMessage(topic, message);
                if (response != null) {
                    handleIncomingMessage(response);
                }
            } catch (Exception e) {
                LogUtil.getInstance().log("Elva Mqtt onPublish response error:" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable value) {
            // Only logs; connectionStatus and connected are left unchanged.
            LogUtil.getInstance().log("Elva Mqtt onPublish Listener onFailure" + value.getMessage());
        }
    }

    /**
     * Static and public, so code outside this class can clear the flag and let startConnection
     * reconnect.
     */
    public static void setReconnecting(boolean value) {
        reconnecting = value;
    }

    private static boolean getReconnecting() {
        return reconnecting;
    }


    /**
     * Only disconnects, and only when an activity is in front and ChatMqttHelper reports the
     * service available. The field connection becomes null, so the next connectToServer builds a
     * new connection.
     */
    public void reconnectIfActive() {
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        if (currentActivity != null && ChatMqttHelper.isServiceAvailable(currentActivity)) {
            disconnectMqtt();
        }
    }

    private void connectToServer(boolean isForeground) {
        showProgressBar();
        ChatMqttHelper.setConnected(false);
        // An established connection is kept as is, but the progress bar was already shown and the
        // helper's connected flag cleared above.
        if (connected && connection != null) {
            return;
        }

        String appId = ElvaManager.getInstance().getSessionStore().getAppKey();
        String deviceId = ElvaManager.getInstance().getDeviceInfo().getDeviceId();
        // A null or empty device id falls back to the user id from the message store.
        if ((deviceId == null) || (deviceId.equals(""))) {
            deviceId = ElvaManager.getInstance().getMessageStore().getUserId();
        }
        // With ElvaManager's default-server flag, the topic is keyed by user id even when a device
        // id exists.
        if (ElvaManager.getInstance().useDefaultServer) {
            info = new MqttTopic(ElvaManager.getInstance().getMessageStore().getUserId(), appId);
        } else {
            info = new MqttTopic(deviceId, appId);
        }
        try {
            // Host, port and client id come from ChatMqttHelper using the topic info, the app key
            // and the chosen device id.
            MQTT mqtt = ChatMqttHelper.createHostClient(info, appId, deviceId);
            ChatMqttHelper.connectMqtt(loginFlag,isForeground);
            // The subscription is issued right after connect is requested, without waiting for the
            // connect callback. Any exception here hides the progress bar and sets the status to
            // down, and connection may stay set.
            connectMqtt(mqtt, isForeground);

            // 订阅主题
            subscribeTopics();
        } catch (Exception e) {
            e.printStackTrace();
            connectionStatus = 0;
            hideProgressBar();
        }
    }

    /**
     * Each call replaces the field connection with a new CallbackConnection; an old one is not
     * closed here.
     */
    private void connectMqtt(MQTT mqtt, final boolean showWaitOverlay) {
        connection = mqtt.callbackConnection();
        // The listener is attached before connect so the onConnected event for this connection is
        // not missed.
        connection.listener(new MqttListener());
        connection.connect(new Callback<Void>() {
            @Override
            public void onFailure(Throwable cause) {
                //监听连接失败的回调
                connectionStatus = 0;
                LogUtil.d("Elva", "connect onFailure! mqttTypeStatus:" + connectionStatus);
                cause.printStackTrace();
                // A failed connect sets status 0 and tears the connection down through
                // reconnectIfActive when the screen is active.
                reconnectIfActive();
            }

            @Override
            public void onSuccess(Void v) {
                //监听连接成功的回调
                connectionStatus = 1;
                LogUtil.getInstance().log("Elva connect onSuccess! mqttTypeStatus:" + connectionStatus);
            }
        });
        // Runs as soon as connect is requested, whatever its outcome. A foreground connect
        // therefore blocks later startConnection calls until reconnecting is cleared.
        if (showWaitOverlay) {
            setReconnecting(true);
        }
    }


    /**
     * Subscribes to one topic at QoS AT_MOST_ONCE, so messages sent while unsubscribed are not
     * redelivered.
     */
    private void subscribeTopics() {
        Topic[] topics = {new Topic(info.getSubscribeTopic(), QoS.AT_MOST_ONCE)};
        connection.subscribe(topics, new Callback<byte[]>() {
            @Override
            public void onSuccess(byte[] value) {
                connectionStatus = 3;
                LogUtil.getInstance().log("Elva subscribe.onSuccess 订阅主题成功..." + info.getSubscribeTopic() + " mqttTypeStatus:" + connectionStatus);
                // Login goes out only after the subscription is acknowledged, so the reply
                // published to the subscribe topic can reach onPublish.
                sendLoginCommand();
            }

            @Override
            public void onFailure(Throwable throwable) {
                connectionStatus = 2;
                LogUtil.getInstance().log("Elva subscribe.onSuccess 订阅主题失败!" + throwable.getMessage() + "mqttTypeStatus:" + connectionStatus);
                throwable.printStackTrace();
            }
        });
    }

    private void sendLoginCommand() {
        // Status 4 is recorded even when no login is pending and nothing is sent.
        connectionStatus = 4;
        LogUtil.getInstance().log("Elva sendLoginCommand! mqttTypeStatus:" + connectionStatus);
        if (!loginPending) {
            return;
        }

        Map<String, Object> params = ChatMqttHelper.buildGameParams(loginFlag);
        if (params != null) {
            BaseRequest request = new LoginRequest(params);
            sendToServer(request);
            // Registered after publishing under its type; handleLoginResponse finds it there when
            // a "login" reply arrives. If buildGameParams returns null, nothing is sent or
            // registered.
            pendingRequests.put(request.getType(), request);
        }
    }

    /**
     * The field connection is set to null right away rather than in the callback, so status 8 or 7
     * arrives later from the async result.
     */
    private void disconnectMqtt() {
        if (connection != null) {
            connected = false;
            connection.disconnect(new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    connectionStatus = 8;
                    LogUtil.getInstance().log("Elva mqtt disconnect onSuccess mqttTypeStatus:" + connectionStatus);
                }

                @Override
                public void onFailure(Throwable value) {
                    connectionStatus = 7;
                    LogUtil.getInstance().log("Elva mqtt disconnect onFailure mqttTypeStatus:" + connectionStatus);
                }
            });
            connection = null;
        }
    }

    // endregion

    // region Handle message
    public void setLoginPending() {
        // Must be called before the subscription succeeds, or sendLoginCommand sends nothing for
        // that connection.
        loginPending = true;
    }

    public boolean getLoginPending() {
        return loginPending;
    }

    /**
     * Logout requests are not registered, because their completion is handled by the publish
     * success callback in sendToServer.
     */
    public void registerRequest(BaseRequest request) {
        if (request instanceof LogoutRequest) {
            return;
        }
        pendingRequests.put(request.getType(), request);
    }

    public void sendToServer(final BaseRequest request) {
        // Returns silently when no connection exists. Otherwise only a LoginRequest is published
        // before onConnected sets connected; other requests are dropped without error.
        if (connection == null) {
            return;
        }

        //通道连接成功或者登陆消息
        if (connected || (request instanceof LoginRequest)) {
            String msg = HttpUtils.mapToJson(request.getParams());
            // The topic is the topic root plus the request type; for example, a root "a/b" and
            // type "x" give "a/b/x".
            String topic = info.getTopicRoot() + "/" + request.getType();
            LogUtil.getInstance().log("Elva sendToServer topic:" + topic);
            LogUtil.getInstance().log("Elva " +
                            "sendToServer json:" + msg);
            try {
                connection.publish(topic, msg.getBytes(), QoS.AT_MOST_ONCE, false, new Callback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        LogUtil.getInstance().log("Elva sendToServer onSuccess " + request.getType());
                        // A successful logout publish disconnects through reconnectIfActive.
                        if (request instanceof LogoutRequest) {
                            reconnectIfActive();
                        }
                    }

                    @Override
                    public void onFailure(Throwable value) {
                        LogUtil.getInstance().log("Elva sendToServer onFailure " + request.getType());
                        value.printStackTrace();
                    }
                });

            } catch (IllegalStateException e) {
                e.printStackTrace();
                // An IllegalStateException from publish disconnects through reconnectIfActive,
                // while other exceptions are only logged.
                reconnectIfActive();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The activity and fragment are looked up per message, so pushes go to whichever chat screens
     * exist at that moment.
     */
    private void handleIncomingMessage(Map<String,Object> msg) {
        ChatMainActivity activity = ActivityTracker.getChatActivity();
        ChatMainFragment fragment = ActivityTracker.getChatFragment();

        // With no chat screen open, only "logout" and "alice.message.complete" act, by
        // disconnecting through reconnectIfActive; all other messages are dropped.
        if (msg == null || (activity == null && fragment == null)) {
            if (msg != null) {
                String cmd = (String) msg.get("cmd");
                if (cmd != null) {
                    switch (cmd) {
                        case "logout":
                        case "alice.message.complete":
                            reconnectIfActive();
                            break;
                    }
                }
            }
            return;
        }

        // Each handler reads params from this JsonWrapper; messages with an empty or missing cmd
        // are ignored.
        JsonWrapper paramMsgJson = (JsonWrapper) msg.get("params");
        String cmd = (String) msg.get("cmd");
        if (!StringUtils.isEmpty(cmd)) {
            switch (cmd) {
                case "login":
                    handleLoginResponse(cmd, paramMsgJson);
                    break;
                case "pushOverflagChat":
                    ChatMqttHelper.handleStoreReviewPush(activity, fragment, paramMsgJson);
                    break;
                case "chat.private":
                    // For "chat.private" the pending request is answered but stays in the map, so
                    // later replies of that type reach it too.
                    completePendingRequest(cmd, paramMsgJson);
                    break;
                case "pushChat":
                    ChatMqttHelper.handleConversationPush(activity, fragment, paramMsgJson);
                    break;
                case "pushWithdraw":
                    ChatMqttHelper.handleWithdrawPush(activity, fragment, paramMsgJson);
                    break;
                case "pushFormChat":
                    ChatMqttHelper.handleMsgPush(activity, fragment, paramMsgJson);
                    break;
                default:
                    // Any other cmd completes a request registered under that name, if one exists.
                    completeAllPending(cmd, paramMsgJson);
                    break;
            }
        }
    }

    /**
     * Hides the progress bar even when no login request is waiting. Status 5 is set and the entry
     * removed only when a request is found.
     */
    private void handleLoginResponse(String cmd, JsonWrapper paramMsgJson) {
        hideProgressBar();
        BaseRequest request = pendingRequests.get(cmd);
        if (request != null) {
            connectionStatus = 5;
            LogUtil.getInstance().log("Elva Mqtt responseLogin mqttTypeStatus:" + connectionStatus);
            request.handleResponse(paramMsgJson);
            pendingRequests.remove(cmd);
        }
    }

    /**
     * Unlike completeAllPending, this keeps the request registered after handling it.
     */
    private void completePendingRequest(String cmd, JsonWrapper paramMsgJson) {
        BaseRequest request = pendingRequests.get(cmd);
        if (request != null) {
            request.handleResponse(paramMsgJson);
        }
    }

    /**
     * Map keys are unique, so the loop handles at most the one entry whose key equals cmd; a null
     * value is skipped.
     */
    private void completeAllPending(String cmd, JsonWrapper paramMsgJson) {
        if (pendingRequests.containsKey(cmd)) {
            for (Map.Entry<String, BaseRequest> entry : pendingRequests.entrySet()) {
                if (entry.getKey().equals(cmd) && entry.getValue() != null) {
                    entry.getValue().handleResponse(paramMsgJson);
                }
            }
            // Removed after handling, so a second reply with the same cmd finds nothing unless a
            // request is registered again.
            pendingRequests.remove(cmd);
        }
    }
    // endregion

    // region Accessors
    public static boolean getUseDefaultServer() {
        return useDefaultServer;
    }

    public static void setUseDefaultServer(boolean value) {
        useDefaultServer = value;
    }

    public static int getMqttPort() {
        return mqttPort;
    }

    public static void setMqttPort(int mqttPort) {
        MqttChatManager.mqttPort = mqttPort;
    }

    public static String getServerHost() {
        return serverHost;
    }

    public static void setServerHost(String host) {
        serverHost = host;
    }

    public static String getHelpCenterUrl() {
        return helpCenterUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * Language comes from ChatSettings, not the static language field. For example,
     * buildFaqUrl("42") gives baseUrl + "?type=3&l=" + language + "&appid=" + appkey +
     * "&faqid=42", while getFaqUrl uses type 1 and adds no faqid.
     */
    private static String buildUrl(int viewType) {
        String language = ChatSettings.getInstance().getLanguage();
        String appkey = ElvaManager.getInstance().getSessionStore().getAppKey();
        return baseUrl + "?type=" + viewType + "&l=" + language + "&appid=" + appkey;
    }

    public static String getFaqUrl() {
        return buildUrl(1);
    }

    public static String buildFaqUrl(String id) {
        return buildUrl(3) + "&faqid=" + id;
    }

    public static void setHelpCenterUrl(String helpCenterUrl) {
        MqttChatManager.helpCenterUrl = helpCenterUrl;
    }

    public static String getBotName() {
        return botName;
    }

    public static void setBotName(String botName) {
        MqttChatManager.botName = botName;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        MqttChatManager.userId = userId;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static void setSessionToken(String sessionToken) {
        MqttChatManager.sessionToken = sessionToken;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String _language) {
        language = _language;
    }

    public static String getWelcomeText() {
        return welcomeText;
    }

    public static void setWelcomeText(String welcomeText) {
        MqttChatManager.welcomeText = welcomeText;
    }

    public static ArrayList<String> getMqttHosts() {
        return mqttHosts;
    }

    public static void setMqttHosts(ArrayList<String> mqttHosts) {
        MqttChatManager.mqttHosts = mqttHosts;
    }

    public static ArrayList<String> getTopicNames() {
        return topicNames;
    }

    public static void setTopicNames(ArrayList<String> topicNames) {
        MqttChatManager.topicNames = topicNames;
    }

    public static ArrayList<String> getFaqIds() {
        return faqIds;
    }

    public static void setFaqIds(ArrayList<String> faqIds) {
        MqttChatManager.faqIds = faqIds;
    }

    /**
     * Returns "disconnect" only when connected is false and an empty string otherwise.
     */
    public String getConnectionState() {
        if (!connected) {
            return "disconnect";
        }
        return "";
    }
    // endregion

    // region Ui
    private void showProgressBar() {
        // Updates both the activity and the fragment when both exist; either may be null.
        ChatMainActivity activity = ActivityTracker.getChatActivity();
        ChatMainFragment fragment = ActivityTracker.getChatFragment();
        if (activity != null) {
            activity.showProgress();
        }

        if (fragment != null) {
            fragment.setShowProgressBarLoading();
        }
    }

    private void hideProgressBar() {
        ChatMainActivity activity = ActivityTracker.getChatActivity();
        ChatMainFragment fragment = ActivityTracker.getChatFragment();
        if (activity != null) {
            activity.hideProgress();
        }

        if (fragment != null) {
            fragment.setHideProgressBarLoading();
        }
    }
    // endregion
}
