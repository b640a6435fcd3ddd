/*
 * Declares two no-argument callbacks, onConfirm and cancel, for implementers.
 */
package com.tencent.qcloud.tim.uikit.component.video.listener;

public interface ConfirmDialog {
    void onConfirm();
    void cancel();
}
