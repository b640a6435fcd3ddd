/*
 * Holds the session ids and the host app info as plain values, with no logic of its own.
 */
package com.miraro.chatbot.model;

/** Ids of the current support session and the host app info read at init. */
public class MessageStore {
    private String userId;
    private String uid;
    private String sessionId;
    /**
     * buildGameParams sends this as the login's deviceId, and uses it as the userId when the
     * player has none.
     */
    private String uuid;
    private String appInfo;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getAppInfo() { return appInfo; }
    public void setAppInfo(String appInfo) { this.appInfo = appInfo; }
}
