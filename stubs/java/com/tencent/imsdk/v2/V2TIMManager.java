// Stand-in for the IM SDK (com.tencent.imsdk.v2), whose served build needs its native library and
// Tencent's servers: only the members the app calls. Conversations, messages, unread counts, custom
// messages and the blacklist of the logged-in user are kept in this process; login takes the
// signature that the backend stand-in's /tencent/tlssig issues ("userID:expiry:hmac"). The IM server
// is the backend stand-in (its POST /im/sync, at the app's base URL setting api.base.url): while logged
// in, what the user sends is handed on to it and the anchors' messages are fetched from it (sync).
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager();
    private final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();
    /** C2C conversations by the other user's id. */
    final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();
    final V2TIMUserFullInfo selfInfo = new V2TIMUserFullInfo();
    int loginStatus = V2TIM_STATUS_LOGOUT;
    String loginUser;
    int sdkAppID;
    private String loginSig;
    private final ScheduledExecutorService link = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "im-sync");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> polling;

    public static V2TIMManager getInstance() { return INSTANCE; }

    public static V2TIMConversationManager getConversationManager() { return INSTANCE.conversationManager; }

    public static V2TIMMessageManager getMessageManager() { return INSTANCE.messageManager; }

    public static V2TIMFriendshipManager getFriendshipManager() { return INSTANCE.friendshipManager; }

    public static V2TIMOfflinePushManager getOfflinePushManager() { return INSTANCE.offlinePushManager; }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        this.sdkAppID = sdkAppID;
        return true;
    }

    public int getLoginStatus() { return loginStatus; }

    public String getLoginUser() { return loginUser; }

    /**
     * Accepts a signature issued for userID that has not expired. A new user starts with no
     * conversations.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        // The subject may itself hold ':', so expiry and hmac are taken from the end.
        int h = userSig == null ? -1 : userSig.lastIndexOf(':');
        int e = h <= 0 ? -1 : userSig.lastIndexOf(':', h - 1);
        long expiry = e <= 0 ? 0 : parseLong(userSig.substring(e + 1, h));
        if (userID == null || e <= 0 || !userID.equals(userSig.substring(0, e))
                || expiry < System.currentTimeMillis() / 1000) {
            done(callback, 70001, "userSig is invalid or expired");
            return;
        }
        synchronized (this) {
            if (!userID.equals(loginUser)) conversations.clear();
            loginUser = userID;
            loginSig = userSig;
            loginStatus = V2TIM_STATUS_LOGINED;
            if (polling == null) polling = link.scheduleWithFixedDelay(() -> sync(null, null), 0, 3, TimeUnit.SECONDS);
        }
        done(callback, 0, null);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginStatus = V2TIM_STATUS_LOGOUT;
            if (polling != null) polling.cancel(false);
            polling = null;
        }
        done(callback, 0, null);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        selfInfo.faceUrl = info.faceUrl;
        selfInfo.nickName = info.nickName;
        selfInfo.selfSignature = info.selfSignature;
        done(callback, loginStatus == V2TIM_STATUS_LOGINED ? 0 : 6014, "not logged in");
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return messageManager.sendMessage(messageManager.createTextMessage(text), userID, null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override public void onProgress(int progress) {}

                    @Override public void onSuccess(V2TIMMessage m) { callback.onSuccess(m); }

                    @Override public void onError(int code, String desc) { callback.onError(code, desc); }
                });
    }

    /**
     * Delivers a message from userID to the logged-in user, as the IM server would: it counts as
     * unread and reaches the message and conversation listeners. Blacklisted senders are dropped.
     */
    public void receive(String userID, V2TIMMessage message) {
        synchronized (this) {
            if (loginStatus != V2TIM_STATUS_LOGINED || friendshipManager.blackList.contains(userID)) return;
        }
        message.sender = userID;
        add(userID, message);
        MAIN.post(() -> {
            for (V2TIMAdvancedMsgListener l : new ArrayList<>(messageManager.listeners)) l.onRecvNewMessage(message);
        });
    }

    /** Hands a sent message on to the IM server, off the caller's thread. */
    void handOn(String receiver, V2TIMMessage message) {
        link.execute(() -> sync(receiver, message));
    }

    /**
     * One exchange with the IM server: sends the user's message to receiver (if any) and delivers
     * the messages waiting for the user. A server that cannot be reached delivers nothing.
     */
    private void sync(String receiver, V2TIMMessage message) {
        String sig;
        synchronized (this) {
            sig = loginStatus == V2TIM_STATUS_LOGINED ? loginSig : null;
        }
        if (sig == null) return;
        try {
            StringBuilder form = new StringBuilder("sig=").append(URLEncoder.encode(sig, "UTF-8"));
            if (message != null && message.textElem != null) {
                form.append("&to=").append(URLEncoder.encode(receiver, "UTF-8"))
                        .append("&text=").append(URLEncoder.encode(message.textElem.getText(), "UTF-8"));
            }
            String base = System.getProperty("api.base.url", "http://127.0.0.1:8080/");
            HttpURLConnection c = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + "/im/sync").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(2000);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(body);
            }
            JSONArray list = new JSONObject(body.toString("UTF-8")).optJSONArray("data");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject m = list.getJSONObject(i);
                receive(m.getString("from"), m.has("text") ? messageManager.createTextMessage(m.getString("text"))
                        : messageManager.createCustomMessage(m.getString("data").getBytes(StandardCharsets.UTF_8), m.getString("desc"), null));
            }
        } catch (Exception e) {
            // The server is away: nothing arrives this time.
        }
    }

    void add(String userID, V2TIMMessage message) {
        V2TIMConversation c;
        boolean isNew;
        synchronized (this) {
            message.userID = userID;
            message.timestamp = System.currentTimeMillis() / 1000;
            c = conversations.get(userID);
            isNew = c == null;
            if (isNew) conversations.put(userID, c = new V2TIMConversation(userID));
            c.messages.add(message);
        }
        changed(c, isNew);
    }

    void changed(V2TIMConversation c, boolean isNew) {
        MAIN.post(() -> {
            V2TIMConversationListener l = conversationManager.listener;
            if (l == null) return;
            List<V2TIMConversation> list = Collections.singletonList(c);
            if (isNew) l.onNewConversation(list); else l.onConversationChanged(list);
        });
    }

    static void done(V2TIMCallback callback, int code, String desc) {
        if (callback == null) return;
        MAIN.post(() -> {
            if (code == 0) callback.onSuccess(); else callback.onError(code, desc);
        });
    }

    static <T> void value(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) MAIN.post(() -> callback.onSuccess(value));
    }

    static void error(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) MAIN.post(() -> callback.onError(code, desc));
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
