package com.miraro.chatbot.utils;

import android.app.Activity;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.message.MessageParser;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.model.DeviceInfo;
import com.miraro.chatbot.model.Evaluation;
import com.miraro.chatbot.mqtt.JsonWrapper;
import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.mqtt.MqttTopic;
import com.miraro.chatbot.op.ChatMainFragment;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.MQTT;
import org.json.JSONObject;

/**
 * The support connection's plumbing: its MQTT clients, the login parameters, reading a published
 * message, and the server pushes that change the chat screens. A message on
 * "elva/topic/<appKey>/<uid>/<cmd>" carries the command's parameters as a JSON object; the command
 * is the topic's last level, as the requests publish theirs on "topic/<appKey>/<uid>/<type>".
 */
public class ChatMqttHelper {

    /** Kinds of the chat list's entries (ChatMainFragment.showConversationInList). */
    public static final int KIND_SELF = 0, KIND_AGENT = 1, KIND_NOTICE = 2, KIND_EVALUATION = 3;

    /** Set once the history of this connection is shown, so a later login reply does not add it again. */
    private static boolean connected;
    /** The last message list the server sent, as JSON. */
    private static String cachedValue;

    public static boolean isServiceAvailable(Activity activity) {
        return new NetworkChecker(activity).isNetworkAvailable();
    }

    public static void setConnected(boolean value) {
        connected = value;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setCachedValue(String value) {
        cachedValue = value;
    }

    /** Counts the connects asked for; the first and the second one mark the chat opened and logged in. */
    public static void connectMqtt(boolean loginFlag, boolean isForeground) {
        MqttChatManager.connectRetries++;
        LogUtil.d("Elva", "connect #" + MqttChatManager.connectRetries + " login:" + loginFlag + " foreground:" + isForeground);
    }

    /** The chat client: host and port from MqttChatManager's settings, one client id a user. */
    public static MQTT createHostClient(MqttTopic topic, String appKey, String deviceId) throws Exception {
        return createClient(appKey + "_" + deviceId);
    }

    /** The push client of the FAQ side, beside the chat client. */
    public static MQTT createFaqClient(String appKey, String userId) throws Exception {
        return createClient("faq_" + appKey + "_" + userId);
    }

    private static MQTT createClient(String clientId) throws Exception {
        MQTT mqtt = new MQTT();
        mqtt.setHost(MqttChatManager.getServerHost(), MqttChatManager.getMqttPort());
        mqtt.setClientId(clientId);
        mqtt.setCleanSession(true);
        mqtt.setKeepAlive((short) 60);
        mqtt.setReconnectAttemptsMax(3);
        return mqtt;
    }

    /** {"cmd": last level of the topic, "params": the JSON payload}; null when the payload is no JSON object. */
    public static Map<String, Object> parsePublishMessage(UTF8Buffer topic, Buffer message) {
        try {
            String name = topic.toString();
            Map<String, Object> map = new HashMap<>();
            map.put("cmd", name.substring(name.lastIndexOf('/') + 1));
            map.put("params", new JsonWrapper(new JSONObject(new String(message.toByteArray(), "UTF-8"))));
            return map;
        } catch (Exception e) {
            LogUtil.getInstance().info("Elva unreadable message: " + e.getMessage());
            return null;
        }
    }

    /** The login of the player whose chat is opened: who, which app, which language and device. */
    public static Map<String, Object> buildGameParams(boolean loginFlag) {
        ElvaManager manager = ElvaManager.getInstance();
        DeviceInfo player = manager.getDeviceInfo();
        String userId = StringUtils.isEmpty(player.getUserId()) ? manager.getMessageStore().getUuid() : player.getUserId();
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appId", manager.getSessionStore().getAppId());
        params.put("userId", userId);
        params.put("userName", StringUtils.isEmpty(player.getUserName()) ? "anonymous" : player.getUserName());
        params.put("uid", player.getUid());
        params.put("language", ChatUiHelper.normalizeLanguage(player.getLanguage()));
        params.put("platform", player.getPlatform());
        params.put("deviceId", manager.getMessageStore().getUuid());
        params.put("sdkVersion", SdkInfo.sdkVersion);
        params.put("isLogin", loginFlag ? 1 : 0);
        return params;
    }

    /** The agent's messages ("msgs"), shown in the open chat. */
    public static void handleConversationPush(ChatMainActivity activity, ChatMainFragment fragment, JsonWrapper params) {
        MessageParser.getInstance().parseMessages(params.getRawJson(), params.getString("question"));
    }

    /** One notice of the service (a form or a state change), shown in the middle of the chat. */
    public static void handleMsgPush(ChatMainActivity activity, ChatMainFragment fragment, JsonWrapper params) {
        Map<String, String> map = new HashMap<>();
        map.put("msg", params.getString("msg"));
        map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        show(activity, fragment, map, KIND_NOTICE);
    }

    /** The agent took back a message: it leaves the chat (matched by its "timeStamp"). */
    public static void handleWithdrawPush(ChatMainActivity activity, ChatMainFragment fragment, JsonWrapper params) {
        String id = params.getString("timeStamp");
        if (activity != null) {
            activity.setConversationDataList(withdraw(activity.getConversationDataList(), id));
            activity.refreshConversationListView();
        }
        if (fragment != null) {
            fragment.setConversationDataList(withdraw(fragment.getConversationDataList(), id));
            fragment.refresConversationListView();
        }
    }

    private static ArrayList<ChatMessage> withdraw(ArrayList<ChatMessage> list, String id) {
        for (int i = 0; id != null && i < list.size(); i++) {
            if (id.equals(list.get(i).getMsgId())) {
                list.remove(i);
                break;
            }
        }
        return list;
    }

    /**
     * The conversation is over: the evaluation card with the texts and suggestion chips it sends
     * ("evaluation", "loved", "hated", "maxCount", "suggestions":[{"id","text"}], "storeReview").
     */
    public static void handleStoreReviewPush(ChatMainActivity activity, ChatMainFragment fragment, JsonWrapper params) {
        Evaluation evaluation = new Evaluation();
        evaluation.setEvaluationText(params.getString("evaluation"));
        evaluation.setLovedText(params.getString("loved"));
        evaluation.setHatedText(params.getString("hated"));
        if (params.getInt("maxCount") != null) {
            evaluation.setMaxCount(params.getInt("maxCount"));
        }
        List<Evaluation.SuggestionItem> items = new ArrayList<>();
        for (JsonWrapper s : params.getObjectList("suggestions")) {
            Evaluation.SuggestionItem item = new Evaluation.SuggestionItem();
            item.setId(s.getInt("id") == null ? 0 : s.getInt("id"));
            item.setText(s.getString("text"));
            items.add(item);
        }
        evaluation.setSuggestions(items);
        ElvaManager.getInstance().setSettings(evaluation);
        Map<String, String> map = new HashMap<>();
        map.put("msg", params.getString("evaluation"));
        map.put("storeReview", params.getString("storeReview"));
        map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        show(activity, fragment, map, KIND_EVALUATION);
    }

    /** A reply that asks for the kept log lines ("uploadLog": 1) gets them in the next message. */
    public static void handleUploadLogPush(JsonWrapper response) {
        Integer upload = response.getInt("uploadLog");
        if (upload != null && upload == 1) {
            ElvaManager.getInstance().connected = false;
        }
    }

    /** A link followed in the FAQ page is noted in the log that goes with the next message. */
    public static void handleRobotResult(String url) {
        LogUtil.log("Elva", "faq link: " + url);
    }

    /** Closes the support screens (the service ended the player's session). */
    public static void finishChatActivities() {
        if (ActivityTracker.getChatActivity() != null) {
            ActivityTracker.getChatActivity().finish();
        }
        if (ActivityTracker.getFaqActivity() != null) {
            ActivityTracker.getFaqActivity().finish();
        }
    }

    private static void show(ChatMainActivity activity, ChatMainFragment fragment, Map<String, String> map, int kind) {
        String name = MqttChatManager.getBotName();
        if (activity != null) {
            activity.showConversationInList(name, "", map, kind);
        }
        if (fragment != null) {
            fragment.showConversationInList(name, "", map, kind);
        }
    }
}
