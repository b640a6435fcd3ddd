// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

/** The kit's voice player (ẁ is the instance); 㯬 stops what it plays. This stand-in's chat plays no voice, so it holds none. */
public class u1884 {
    private static final u1884 INSTANCE = new u1884();
    private MediaPlayer player;

    public static u1884 ẁ() { return INSTANCE; }

    public void 㯬() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
