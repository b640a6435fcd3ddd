// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.config;

/** General settings: a mode flag (setMode), and the user's avatar (setUserFaceUrl) and name (setUserNickname) shown on own messages. */
public class GeneralConfig {
    int mode;
    String avatar;
    String userName;

    public void setMode(int mode) { this.mode = mode; }

    public void setUserFaceUrl(String avatar) { this.avatar = avatar; }

    public void setUserNickname(String userName) { this.userName = userName; }
}
