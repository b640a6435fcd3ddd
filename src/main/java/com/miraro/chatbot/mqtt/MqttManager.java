/*
 * Keeps one shared MQTT connection, created on first getInstance through the holder class. It
 * subscribes to a push topic built from the app key and user id, and closes chat activities when a
 * pushSdkMessage command of type 1 arrives. onResume leads to connect, which drops any old
 * connection, builds the topic, creates the client through ChatMqttHelper, starts the connection
 * with a MsgListener and subscribes. Library callbacks update the static mqttStatus code and the
 * connected flag. The disconnect and connect-failure callbacks compare their own connection with
 * the current one, so events from a replaced connection are ignored.
 */
package com.miraro.chatbot.mqtt;

import android.app.Activity;

import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.utils.ChatMqttHelper;
import com.miraro.chatbot.utils.LogUtil;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.Map;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

/**
 * @Description: MQTT连接管理
 */
public class MqttManager {
    /**
     * Replaced by startConnection and set to null by disconnect and onConnectionLost.
     */
    private CallbackConnection connection;
    private MqttTopic mqttTopic;
    /**
     * Set true only by MsgListener.onConnected.
     */
    private boolean connected;
    private static boolean autoReconnect;
    private static boolean enabled;
    private static int connectMode;     // 连接模式
    /**
     * Set to 1 on connect, 3 when the subscribe succeeds and 2 when it fails, 0 on a drop or a
     * connect failure, and 8 or 7 after a requested disconnect succeeds or fails.
     */
    private static int mqttStatus;      // MQTT状态
    private static String sessionId;
    /**
     * Incremented on every onConnected, including the first, and never reset in this class.
     */
    private int reconnectCount;

    public static boolean isEnabled() {
        return enabled;
    }

    public static synchronized MqttManager getInstance() {
        return InstanceHolder.instance;
    }

    private MqttManager() {

    }

    public static void setAutoReconnect(boolean isAutoReconnect) {
        autoReconnect = isAutoReconnect;
    }

    private static boolean isAutoReconnect() {
        return autoReconnect;
    }

    // MQTT推送消息处理
    private void handlePushMessage(Map<String, Object> map) {
        if(map != null){
            JsonWrapper params = (JsonWrapper) map.get("params");
            String cmdId = (String) map.get("cmd");
            if (!StringUtils.isEmpty(cmdId) && cmdId.equals("pushSdkMessage") &&
                    params != null && params.hasKey("type") && params.getInt("type") == 1) {
                ChatMqttHelper.finishChatActivities();
            }
        }
    }

    // 订阅会话topic
    private void subscribeTopic(){
        // Only the push topic is subscribed, with at-most-once delivery, so a lost push is not
        // redelivered.
        final Topic[] topics = {
                new Topic(mqttTopic.getPushTopic(), QoS.AT_MOST_ONCE),
        };
        connection.subscribe(topics, new Callback<byte[]>() {
            public void onSuccess(byte[] qoses) {
                mqttStatus = 3;
                LogUtil.getInstance().info("Elva ABFaqNetMQTT subscribe.onSuccess 订阅主题成功..." +
                        mqttTopic.getSubscribeTopic() + " mqttTypeStatus:" + mqttStatus);
            }

            public void onFailure(Throwable value) {
                mqttStatus = 2;
                LogUtil.getInstance().info("Elva ABFaqNetMQTT subscribe.onSuccess 订阅主题失败!" + value.getMessage() +
                        "mqttTypeStatus:" + mqttStatus);
                value.printStackTrace();
            }
        });
    }

    public static void setSessionId(String sessionId) {
        MqttManager.sessionId = sessionId;
    }

    public static String getSessionId() {
        return sessionId;
    }

    // 连接MQTT
    private void connect(boolean isAutoReconnect) {
        // disconnect runs first so that a half-open connection is dropped. Its listener then sees
        // a different current connection and ignores its own events.
        if (!connected || connection == null) {
            disconnect();
            String appKey = ElvaManager.getInstance().getSessionStore().getAppKey();
            String userId = ElvaManager.getInstance().getDeviceInfo().getDeviceId();
            // Falls back to the stored user id when the device id is null or empty.
            if(userId == null || userId.equals("")){
                userId = ElvaManager.getInstance().getMessageStore().getUserId();
            }
            // With useStoreUserId, the topic uses the stored user id, while the client below is
            // still created with userId. The two ids can therefore differ.
            if (ElvaManager.getInstance().useStoreUserId) {
                mqttTopic = new MqttTopic(ElvaManager.getInstance().getMessageStore().getUserId(), appKey);
            }else{
                mqttTopic = new MqttTopic(userId, appKey);
            }
            MQTT mqtt;
            try {
                mqtt = ChatMqttHelper.createFaqClient(appKey, userId);
                // A null client leaves the manager unconnected and skips the subscribe.
                if(mqtt != null){
                    startConnection(mqtt, isAutoReconnect);
                    subscribeTopic();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static int getConnectMode() {
        return connectMode;
    }

    public static void setConnectMode(int connectMode) {
        MqttManager.connectMode = connectMode;
    }

    /**
     * Each listener keeps the connection it was attached to, so it can tell whether that
     * connection is still the current one.
     */
    class MsgListener implements Listener {
        private final CallbackConnection owner;

        MsgListener(CallbackConnection owner) {
            this.owner = owner;
        }

        @Override
        public void onConnected() {
            mqttStatus = 1;
            LogUtil.d("Elva", "ABFaqNetMQTT MsgListener onConnected mqttTypeStatus:" + mqttStatus);
            connected = true;
            reconnectCount++;
        }

        @Override
        public void onDisconnected() {
            if (owner != connection) {
                return;
            }
            mqttStatus = 0;
            connected = false;
            LogUtil.d("Elva", "ABFaqNetMQTT MsgListener onDisconnected mqttTypeStatus:" + mqttStatus);
            // Once more than five connections have been made, a drop also calls onPause. For
            // example, the sixth onConnected sets the count to 6, and the next drop of the current
            // connection disconnects.
            if (reconnectCount > 5) {
                onPause();
            }
        }

        @Override
        public void onPublish(UTF8Buffer utf8Buffer, Buffer buffer, Runnable runnable) {
            LogUtil.getInstance().info("Elva ABFaqNetMQTT Mqtt onPublish Listener 接收成功! topic : " + utf8Buffer.toString() + " ------ message : " + new String(buffer.toByteArray()));
            try {
                // Runs the library's acknowledgement before parsing, so a message that fails to
                // parse is still acknowledged. Parse and handling errors are logged and swallowed.
                runnable.run();
                Map<String, Object> map = ChatMqttHelper.parsePublishMessage(utf8Buffer, buffer);
                if(map != null){
                    handlePushMessage(map);
                }
            } catch (Exception e) {
                LogUtil.getInstance().info("Elva ABFaqNetMQTT Mqtt onPublish response error:" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            LogUtil.getInstance().info("Elva ABFaqNetMQTT Mqtt onPublish Listener onFailure" + throwable.getMessage());
        }
    }

    private void startConnection(MQTT mqtt, boolean isAutoReconnect) {
        // The connection is stored and its listener attached before connect is called, so the
        // callbacks compare against the right object. conn is captured for the stale check in
        // onFailure.
        final CallbackConnection conn = mqtt.callbackConnection();
        connection = conn;
        connection.listener(new MsgListener(connection));
        connection.connect(new Callback<Void>() {
            public void onSuccess(Void v) {
                mqttStatus = 1;
                LogUtil.getInstance().info("Elva ABFaqNetMQTT connect onSuccess! mqttTypeStatus:" + mqttStatus);
            }

            public void onFailure(Throwable value) {
                // A replaced connection's failure leaves the live one alone.
                if (conn != connection) {
                    return;
                }
                mqttStatus = 0;
                LogUtil.d("Elva", "ABFaqNetMQTT connect onFailure! mqttTypeStatus:" + mqttStatus);
                value.printStackTrace();
                onPause();
            }
        });
        // The flag is only ever set here, never cleared; onConnectionLost reads it.
        if (isAutoReconnect) {
            setAutoReconnect(true);
        }
    }

    // 断开MQTT
    private void disconnect() {
        if (connection != null) {
            connected = false;
            // The reference is cleared at once, without waiting for the callback; the callback
            // only records the status.
            connection.disconnect(new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    mqttStatus = 8;
                    LogUtil.getInstance().info("Elva ABFaqNetMQTT mqtt disconnect onSuccess mqttTypeStatus:" + mqttStatus);
                }

                @Override
                public void onFailure(Throwable value) {
                    mqttStatus = 7;
                    LogUtil.getInstance().info("Elva ABFaqNetMQTT mqtt disconnect onFailure mqttTypeStatus:" + mqttStatus);
                }
            });
            connection = null;
        }
    }

    /**
     * Returns "disconnect" when not connected, otherwise an empty string.
     */
    public String getConnectionState() {
        if (!connected) {
            return "disconnect";
        }
        return "";
    }

    /**
     * Acts only when there is a current activity and ChatMqttHelper.isServiceAvailable accepts it.
     */
    public void onPause() {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null && ChatMqttHelper.isServiceAvailable(activity)) {
            disconnect();
        }
    }

    public void onResume() {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null && ChatMqttHelper.isServiceAvailable(activity)) {
            connect(false);
        }
    }

    /**
     * References are dropped without calling disconnect. The first loss with the flag false
     * reconnects through connect(true), and startConnection then sets the flag. Later losses
     * therefore do not reconnect from here.
     */
    public void onConnectionLost() {
        connected = false;
        connection = null;
        if (!isAutoReconnect()) {
            connect(true);
        }
    }

    private static class InstanceHolder {
        private static final MqttManager instance = new MqttManager();
    }
}
