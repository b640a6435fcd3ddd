/*
 * Works out a network check type code from shared static flags and a chat message list, stores
 * server-supplied traceroute and ping tag lists, and runs a traceroute or ping against the app
 * host when a tag matches. applyServerConfig fills the host and faq id lists in MqttChatManager.
 * autoDiagnose and startDiagnosis compare those lists with topic names or message tags, so they
 * find no match until the lists hold entries. A match starts a probe, and the probe's callback
 * records the probe kind in MqttChatManager. If the result warrants it, a confirm dialog is posted
 * through PingDialogRunnable, whose yes button calls sendPingMessage.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.widget.Toast;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.core.ElvaManager;
import com.miraro.chatbot.lifecycle.EventReporter.NetworkSwitchChecker;
import com.miraro.chatbot.message.NetworkPingTask;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.op.ChatMainFragment;
import com.miraro.chatbot.probe.PingProbe;
import com.miraro.chatbot.probe.ProbeOptions;
import com.miraro.chatbot.probe.TraceRouteProbe;
import com.miraro.chatbot.view.ActivityTracker;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 网络检测的工具
 */
public class NetworkDiagnostics {
    /**
     * When this is "3", resolveNetworkType returns it regardless of the list; it is also the
     * fallback when the list has fewer than two messages.
     */
    public static String networkType = "0";
    /**
     * Only ever compared with "8"; when it matches, both resolvers return "8", except that
     * resolveTypeCode lets a kind-3 message win first.
     */
    public static String blockedStatus = "0";
    /**
     * Only compared with "7", and always checked after blockedStatus, so "8" wins when both are
     * set.
     */
    public static String offlineStatus = "0";
    /**
     * Set and cleared only by PingDialogRunnable, which uses it to keep a second confirm dialog
     * from opening while one is up.
     */
    public static boolean dialogShowing = false;

    /**
     * Picks the resolver by message kinds: any message of kind 1, 2 or 3 goes to resolveTypeCode,
     * otherwise resolveCheckType. For example, three messages with one of kind 2 and both flags
     * "0" give "1". List elements are dereferenced without null checks, so the list must not hold
     * nulls.
     */
    public static String resolveNetworkType(ArrayList<ChatMessage> mList) {
        String checkType;
        if (networkType.equals("3")) {
            checkType = networkType;
        } else if (mList != null && mList.size() > 1) {
            if (hasAnyKnownKind(mList)) {
                checkType = resolveTypeCode(mList);
            } else {
                checkType = resolveCheckType(mList);
            }

        } else {
            checkType = networkType;
        }
        return checkType;
    }

    /**
     * Tests the category field, not the kind; it is only reached from resolveCheckType, after
     * hasAnyKnownKind found no kind 1, 2 or 3.
     */
    private static boolean hasKindOne(ArrayList<ChatMessage> mList) {
        int len = mList.size();
        for (int i = 0; i < len; i++) {
            ChatMessage m = mList.get(i);
            if (1 == m.getCategory()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasStatusOne(ArrayList<ChatMessage> mList) {
        int len = mList.size();
        for (int i = 0; i < len; i++) {
            ChatMessage m = mList.get(i);
            if (1 == m.getStatus()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasKindTwo(ArrayList<ChatMessage> mList) {
        int len = mList.size();
        for (int i = 0; i < len; i++) {
            ChatMessage m = mList.get(i);
            if (2 == m.getKind()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasKindThree(ArrayList<ChatMessage> mList) {
        int len = mList.size();
        for (int i = 0; i < len; i++) {
            ChatMessage m = mList.get(i);
            if (3 == m.getKind()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides which resolver resolveNetworkType uses.
     */
    private static boolean hasAnyKnownKind(ArrayList<ChatMessage> mList) {
        int len = mList.size();
        for (int i = 0; i < len; i++) {
            ChatMessage m = mList.get(i);
            if (1 == m.getKind() || 2 == m.getKind() || 3 == m.getKind()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Priority order: a kind-3 message beats both flags, then blockedStatus, then offlineStatus,
     * then kind 2, else "5". For example, kind 1 only with flags "0" falls through to "5".
     */
    private static String resolveTypeCode(ArrayList<ChatMessage> mList) {
        String resolvedNetworkType;
        if (hasKindThree(mList)) {
            resolvedNetworkType = "2";
        } else if (blockedStatus.equals("8")) {
            resolvedNetworkType = "8";
        } else if (offlineStatus.equals("7")) {
            resolvedNetworkType = "7";
        } else if (hasKindTwo(mList)) {
            resolvedNetworkType = "1";
        } else {
            resolvedNetworkType = "5";
        }

        return resolvedNetworkType;
    }

    /**
     * Flags come first here, then any message with status 1 gives "4", then category 1 gives "6",
     * else "0".
     */
    private static String resolveCheckType(ArrayList<ChatMessage> mList) {
        String resolvedNetworkType;
        if (blockedStatus.equals("8")) {
            resolvedNetworkType = "8";
        } else if (offlineStatus.equals("7")) {
            resolvedNetworkType = "7";
        } else if (hasStatusOne(mList)) {
            resolvedNetworkType = "4";
        } else if (hasKindOne(mList)) {
            resolvedNetworkType = "6";
        } else {
            resolvedNetworkType = "0";
        }

        return resolvedNetworkType;
    }


    /**
     * Expects a JSON object whose "traceroute" and "ping" fields are delimited strings split by
     * StringUtils.splitToList. A missing or empty field leaves the matching list as it was.
     * Malformed JSON is printed and ignored, so previously stored lists stay in force.
     */
    public static void applyServerConfig(String para) {
        if (StringUtils.isEmpty(para)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(para);
            String traceroute = obj.optString("traceroute");
            String ping = obj.optString("ping");

            if (!StringUtils.isEmpty(traceroute)) {
                MqttChatManager.setMqttHosts(StringUtils.splitToList(traceroute));
            }
            if (!StringUtils.isEmpty(ping)) {
                MqttChatManager.setFaqIds(StringUtils.splitToList(ping));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Traceroute is tried first and at most one probe starts per call; each probe kind is gated by
     * its own MqttChatManager flag.
     */
    public static void autoDiagnose(final Activity activity) {
        if (hasTracerouteLabelMatch() && !MqttChatManager.chatOpened) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求init_traceroute");
            requestTraceroute(activity);
        } else if (hasPingLabelMatch() && !MqttChatManager.loggedIn) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求init_Ping");
            requestPing(activity);
        }
    }

    /**
     * Case-insensitive match of any non-empty host tag against any non-empty topic name. For
     * example, hosts ["Net"] and topics ["net"] give true; null or empty lists give false.
     */
    private static boolean hasTracerouteLabelMatch() {
        if (MqttChatManager.getMqttHosts() != null && MqttChatManager.getMqttHosts().size() > 0
                && MqttChatManager.getTopicNames() != null && MqttChatManager.getTopicNames().size() > 0) {
            int topicSize = MqttChatManager.getTopicNames().size();
            for (int i = 0; i < topicSize; i++) {
                String label = MqttChatManager.getTopicNames().get(i);
                if (!StringUtils.isEmpty(label)) {
                    int mqttHostsSize = MqttChatManager.getMqttHosts().size();
                    for (int j = 0; j < mqttHostsSize; j++) {
                        String tag = MqttChatManager.getMqttHosts().get(j);
                        if (!StringUtils.isEmpty(tag) && tag.equalsIgnoreCase(label)) {
                            return true;
                        }
                    }
                }
            }

        }
        return false;
    }


    /**
     * Same matching as hasTracerouteLabelMatch, but against the faq id list that feeds the ping
     * path.
     */
    private static boolean hasPingLabelMatch() {
        if (MqttChatManager.getFaqIds() != null && MqttChatManager.getFaqIds().size() > 0
                && MqttChatManager.getTopicNames() != null && MqttChatManager.getTopicNames().size() > 0) {
            int topicSize = MqttChatManager.getTopicNames().size();
            for (int i = 0; i < topicSize; i++) {
                String label = MqttChatManager.getTopicNames().get(i);
                if (!StringUtils.isEmpty(label)) {
                    int faqIdsSize = MqttChatManager.getFaqIds().size();
                    for (int j = 0; j < faqIdsSize; j++) {
                        String tag = MqttChatManager.getFaqIds().get(j);
                        if (!StringUtils.isEmpty(tag) && tag.equalsIgnoreCase(label)) {
                            return true;
                        }
                    }
                }
            }

        }
        return false;
    }

    /**
     * Same decision as autoDiagnose, but the tags come from the given messages instead of the
     * topic names.
     */
    public static void startDiagnosis(final Activity activity, ArrayList<ChatMessage> mList) {
        if (matchesTracerouteTags(mList) && !MqttChatManager.chatOpened) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求traceroute");
            requestTraceroute(activity);
        } else if (matchesPingTags(mList) && !MqttChatManager.loggedIn) {
            System.out.println("network++ 存在网络标签和从未发送过客诉是 请求Ping");
            requestPing(activity);
        }
    }

    /**
     * Null messages and messages without a tag are skipped; the first case-insensitive hit returns
     * true.
     */
    private static boolean matchesTracerouteTags(ArrayList<ChatMessage> mList) {
        if (MqttChatManager.getMqttHosts() != null && MqttChatManager.getMqttHosts().size() > 0
                && mList != null && mList.size() > 0) {
            int len = mList.size();
            for (int i = 0; i < len; i++) {
                ChatMessage m = mList.get(i);
                if (m != null && !StringUtils.isEmpty(m.getTag())) {
                    String tag = m.getTag();
                    int mqttHostsSize = MqttChatManager.getMqttHosts().size();
                    for (int j = 0; j < mqttHostsSize; j++) {
                        String faqId = MqttChatManager.getMqttHosts().get(j);
                        if (!StringUtils.isEmpty(faqId) && faqId.equalsIgnoreCase(tag)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean matchesPingTags(ArrayList<ChatMessage> mList) {
        if (MqttChatManager.getFaqIds() != null && MqttChatManager.getFaqIds().size() > 0
                && mList != null && mList.size() > 0) {
            int len = mList.size();
            for (int i = 0; i < len; i++) {
                ChatMessage m = mList.get(i);
                if (m != null && !StringUtils.isEmpty(m.getTag())) {
                    String tag = m.getTag();
                    int faqIdsSize = MqttChatManager.getFaqIds().size();
                    for (int j = 0; j < faqIdsSize; j++) {
                        String faqId = MqttChatManager.getFaqIds().get(j);
                        if (!StringUtils.isEmpty(faqId) && faqId.equalsIgnoreCase(tag)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Targets the ElvaManager app id with its scheme removed; an empty target starts nothing. The
     * callback passes type 1 on to the dialog and sendPingMessage.
     */
    private static void requestTraceroute(final Activity activity) {
        String target = stripScheme(ElvaManager.getInstance().getAppId());
        if (!StringUtils.isEmpty(target)) {

            try {
                // Exceptions raised while starting the probe are printed and dropped. The result
                // reaches the UI only through runOnUiThread further down.
                TraceRouteProbe.startTrace(target, new ProbeOptions(),
                        new TraceRouteProbe.TraceRouteListener() {
                            @Override
                            public void onResult(TraceRouteProbe.TraceRouteResult result) {
                                System.out.println("network++ TraceRoute类型");
                                MqttChatManager.deviceId = "network,traceroute";
                                MqttChatManager.appVersion = "traceroute";
                                handleTraceResult(result, activity, 1);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String stripScheme(String url) {
        if (!StringUtils.isEmpty(url)) {
            if (url.contains("https://")) {
                url = url.replace("https://", "");
            }
            if (url.contains("http://")) {
                url = url.replace("http://", "");
            }
        }
        return url;
    }

    /**
     * Same target handling as requestTraceroute; the callback passes type 2.
     */
    private static void requestPing(final Activity activity) {
        String target = stripScheme(ElvaManager.getInstance().getAppId());
        if (!StringUtils.isEmpty(target)) {
            try {
                PingProbe.startPing(target, 5, new ProbeOptions(),
                        new PingProbe.PingListener() {
                            @Override
                            public void onResult(PingProbe.PingResult result) {
                                System.out.println("network++ ping类型");
                                MqttChatManager.deviceId = "network,ping";
                                MqttChatManager.appVersion = "ping";
                                handlePingResult(result, activity, 2);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Traceroute results have no delay threshold. The dialog is shown when no pending checker
     * exists, or when the checker allows the host.
     */
    private static void handleTraceResult(TraceRouteProbe.TraceRouteResult result, Activity activity, int type) {
        if (result != null) {
            String host = result.getHost();
            NetworkSwitchChecker pending = ElvaManager.getInstance().getPendingEvents();
            if (pending != null) {
                if (pending.isAllowed(host)) {
                    showConfirmDialog(activity, host, type);
                }
            } else {
                showConfirmDialog(activity, host, type);
            }
        }
    }

    /**
     * A fast ping ends here after a toast; only slow results reach the checker and dialog.
     */
    private static void handlePingResult(PingProbe.PingResult result, Activity activity, int type) {
        if (result != null) {
            float avg = result.avgDelay;
            if (isPingAcceptable(activity, avg)) {
                return;
            }
            NetworkSwitchChecker pending = ElvaManager.getInstance().getPendingEvents();
            if (pending != null) {
                if (pending.isAllowed(result.host)) {
                    showConfirmDialog(activity, result.host, type);
                }
            } else {
                showConfirmDialog(activity, result.host, type);
            }
        }
    }

    // Below a 300 average delay the ping counts as fine: a toast is shown and no dialog follows.
    private static boolean isPingAcceptable(final Activity activity, float avg) {
        System.out.println("network++ avg:" + avg);
        // For example, avg 120 shows the toast and returns true; avg exactly 300 returns false and
        // the dialog path continues.
        if (300.0F > avg) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity,
                            activity.getString(ResourceUtils.getResourceId(activity, "string", "aihelp_network_ping_ok")),
                            Toast.LENGTH_SHORT)
                            .show();

                }
            });
            return true;
        }
        return false;
    }

    /**
     * Posts to the UI thread so probe callbacks can call this from any thread; failures to post
     * are printed.
     */
    private static void showConfirmDialog(final Activity activity, final String host, final int type) {
        try {
            activity.runOnUiThread(new PingDialogRunnable(activity, host, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the dialog's yes button. When both the activity and the fragment are tracked,
     * each sends its own message and starts its own NetworkPingTask thread, so two tasks run. If
     * neither is tracked, nothing is sent.
     */
    static void sendPingMessage(String host, int type) {
        ChatMainActivity instance = ActivityTracker.getChatActivity();
        ChatMainFragment fragment = ActivityTracker.getChatFragment();
        if (instance == null && fragment == null) {
            return;
        }
        if (instance != null) {
            instance.sendNetworkPing("0", host, String.valueOf(System.currentTimeMillis()), type);
            new Thread(new NetworkPingTask()).start();
        }
        if (fragment != null) {
            fragment.doSendConversationNetworkPingMsg("0", host, String.valueOf(System.currentTimeMillis()), type);
            new Thread(new NetworkPingTask()).start();
        }
    }
}
