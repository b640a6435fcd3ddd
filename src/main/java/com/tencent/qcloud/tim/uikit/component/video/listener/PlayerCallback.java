/*
 * Player callbacks for ready, play, stop and volume, plus progress and seek long values.
 */
package com.tencent.qcloud.tim.uikit.component.video.listener;

public interface PlayerCallback {
    void onReady();
    void onPlay();
    void onProgress(long mills);
    void onSeek(long mills);
    void onStop();
    void setVolume(float volume);
}
