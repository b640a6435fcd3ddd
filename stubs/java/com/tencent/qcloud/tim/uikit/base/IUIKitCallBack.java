// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.base;

/** Outcome of a kit call: onSuccess, or onError(module, code, desc) on failure. */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int code, String desc);
}
