/*
 * Callbacks for snapshot bitmaps with output paths, thumbnails, tapped or swiped indices, and
 * touches; onTouch returns a boolean.
 */
package com.tencent.qcloud.tim.uikit.component.video.view;

import android.graphics.Bitmap;

public interface TouchListener {
    void onSnapshot(Bitmap snapshot, String outputPath);
    void onThumbnail(Bitmap thumbnail, boolean isBottom);
    void onTapIndex(int index);
    void onSwipe(int index);
    boolean onTouch(float x, float duration);
}
