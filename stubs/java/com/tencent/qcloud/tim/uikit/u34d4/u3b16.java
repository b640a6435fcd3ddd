// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.u34d4;

/** General settings: a mode flag (Ώ), and the user's avatar (ᠼ) and name (㾓) shown on own messages. */
public class u3b16 {
    int mode;
    String avatar;
    String userName;

    public void Ώ(int mode) { this.mode = mode; }

    public void ᠼ(String avatar) { this.avatar = avatar; }

    public void 㾓(String userName) { this.userName = userName; }
}
