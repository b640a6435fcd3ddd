/*
 * Holds the player's identity, session ids and client settings, plus the sender name and icon it
 * inherits from ChatUserInfo. ChatMqttHelper.buildGameParams reads userId, userName, uid, language
 * and platform from it to build the login parameters.
 */
package com.miraro.chatbot.model;

/** The player and device the support session runs for (ElvaManager.getDeviceInfo). */
public class DeviceInfo extends ChatUserInfo {
    /**
     * When empty, the login uses MessageStore's uuid instead; if that is empty too,
     * buildGameParams returns null and no login parameters are built.
     */
    private String userId;
    /**
     * An empty name is sent to the server as "anonymous".
     */
    private String userName;
    private String uid;
    private String deviceId;
    private String sessionId;
    private String conversationId;
    private String messageId;
    /**
     * Passed through ChatUiHelper.normalizeLanguage before it goes into the login.
     */
    private String language;
    private String token;
    /**
     * Sent unchanged as the login's "platform"; it is 2 unless a caller sets it.
     */
    private int platform = 2;
    private boolean enabled = true;
    private boolean disabled;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public int getPlatform() { return platform; }
    public void setPlatform(int platform) { this.platform = platform; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isDisabled() { return disabled; }
    public void setDisabled(boolean disabled) { this.disabled = disabled; }
}
