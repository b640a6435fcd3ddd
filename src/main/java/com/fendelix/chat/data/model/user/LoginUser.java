/*
 * Extends User with login and messaging credentials: platform, password, token, rtmToken, timSig
 * and imToken. Each is a private String with its own getter and setter, mapped by fastjson.
 */
package com.fendelix.chat.data.model.user;

import com.alibaba.fastjson.annotation.JSONField;

public class LoginUser extends User{

    /**
     * The JSON key platform lands in loginChanel, and the getter and setter keep that spelling.
     */
    @JSONField(name = "platform")
    private String loginChanel;

    @JSONField(name = "password")
    private String password;

    @JSONField(name = "token")
    private String token;

    @JSONField(name = "rtmToken")
    private String rtmToken;

    @JSONField(name = "timSig")
    private String timSig;
    
    /**
     * Each credential has its own setter, so updating imToken leaves token, rtmToken and timSig
     * unchanged.
     */
    @JSONField(name = "imToken")
    private String imToken; // 融云imtoken

    public String getImToken() {
        return imToken;
    }

    public String getLoginChanel() {
        return loginChanel;
    }

    public String getPassword() {
        return password;
    }

    public String getRtmToken() {
        return rtmToken;
    }

    public String getTimSig() {
        return timSig;
    }

    public String getToken() {
        return token;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setLoginChanel(String loginChanel) {
        this.loginChanel = loginChanel;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }

    public void setTimSig(String timSig) {
        this.timSig = timSig;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
