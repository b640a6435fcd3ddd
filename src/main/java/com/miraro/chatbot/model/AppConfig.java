package com.miraro.chatbot.model;

/**
 * The host app's support configuration. The support servers are served by this machine: the base
 * URL of the FAQ files comes from the setting {@code chatbot.http.url} (a system property, default
 * http://127.0.0.1:8080/).
 */
public class AppConfig {
    private String appId;
    private String appKey;
    private String appSecret;
    private String domain;
    private String downloadPath;
    private String hostAppVersion;
    private String hostApplicationName;
    private String hostPackageName;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    /** The key under which the support topics are named; the app id stands for it. */
    public String getAppKey() { return appKey != null ? appKey : appId; }
    public void setAppSecret(String appSecret) { this.appSecret = appSecret; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getDownloadPath() { return downloadPath; }
    public void setDownloadPath(String downloadPath) { this.downloadPath = downloadPath; }
    public void setHostAppVersion(String hostAppVersion) { this.hostAppVersion = hostAppVersion; }
    public void setHostApplicationName(String hostApplicationName) { this.hostApplicationName = hostApplicationName; }
    public void setHostPackageName(String hostPackageName) { this.hostPackageName = hostPackageName; }
    /** Ends with "/". */
    public String getBaseUrl() {
        return System.getProperty("chatbot.http.url", "http://127.0.0.1:8080/");
    }
}
