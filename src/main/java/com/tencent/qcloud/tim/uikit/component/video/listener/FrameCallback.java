/*
 * Callbacks that deliver a captured bitmap, or a bitmap with a URL and long value.
 */
package com.tencent.qcloud.tim.uikit.component.video.listener;

import android.graphics.Bitmap;

public interface FrameCallback {
    void onCapture(Bitmap bitmap);
    void onFrameReady(String url, Bitmap bitmap, long proMs);
}
