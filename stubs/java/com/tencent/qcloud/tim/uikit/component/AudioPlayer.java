// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

/** The kit's voice player, one a process; stopPlay stops what it plays. This stand-in's chat plays no voice, so it holds none. */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;

    public static AudioPlayer getInstance() { return INSTANCE; }

    public void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
