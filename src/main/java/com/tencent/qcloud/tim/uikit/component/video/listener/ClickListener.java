/*
 * Callback interface with one no-argument click notification method.
 */
package com.tencent.qcloud.tim.uikit.component.video.listener;

public interface ClickListener {
    void onClick();
}
