/*
 * Two no-argument callbacks that signal a playback error or playback completion.
 */
package com.tencent.qcloud.tim.uikit.component.video.listener;

public interface PlaybackCallback {
    void onError();
    void onComplete();
}
