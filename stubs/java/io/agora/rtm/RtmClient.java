/*
 * Stand-in for Agora RTM (io.agora.rtm is not served): the signalling client, in process. It logs
 * in with the token that the backend stand-in's /agora/rtm/token issues ("rtm:<uid>:<expiry>:<mac>"),
 * and carries peer messages and call invitations between this app and the anchors that the backend
 * stand-in plays (see RtmCallManager). Events are delivered on the main thread.
 */
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RtmClient {
    /** A missing, malformed, foreign or expired token; the caller fetches a new one. */
    static final int LOGIN_ERR_TOKEN = 6;
    /** A request made while not logged in. */
    static final int ERR_NOT_LOGGED_IN = 102;

    final Handler main = new Handler(Looper.getMainLooper());
    final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    String userId;
    String token;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (!valid(token, userId)) {
            fail(callback, LOGIN_ERR_TOKEN, "invalid or expired token");
            return;
        }
        this.userId = userId;
        this.token = token;
        succeed(callback);
    }

    public void renewToken(String token, ResultCallback<Void> callback) {
        if (userId == null || !valid(token, userId)) fail(callback, LOGIN_ERR_TOKEN, "invalid or expired token");
        else {
            this.token = token;
            succeed(callback);
        }
    }

    public void logout(ResultCallback<Void> callback) {
        userId = null;
        succeed(callback);
    }

    public RtmMessage createMessage(String text) {
        RtmMessage message = new RtmMessage();
        message.setText(text);
        return message;
    }

    /** The anchors read but do not answer peer messages. */
    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback) {
        if (userId == null) fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
        else succeed(callback);
    }

    public void release() {
        userId = null;
    }

    /** The token names this user and has not expired (its signature is the backend's to check). */
    private static boolean valid(String token, String userId) {
        if (token == null || userId == null) return false;
        String[] parts = token.split(":");
        if (parts.length != 4 || !parts[0].equals("rtm") || !parts[1].equals(userId)) return false;
        try {
            return Long.parseLong(parts[2]) > System.currentTimeMillis() / 1000;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    void succeed(ResultCallback<Void> callback) {
        if (callback != null) main.post(() -> callback.onSuccess(null));
    }

    void fail(ResultCallback<Void> callback, int code, String description) {
        if (callback != null) main.post(() -> callback.onFailure(new ErrorInfo(code, description)));
    }
}
