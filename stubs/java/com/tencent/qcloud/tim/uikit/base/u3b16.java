// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.base;

/** Outcome of a kit call: onSuccess, or ᢄ(module, code, desc) on failure. */
public interface u3b16 {
    void onSuccess(Object data);

    void ᢄ(String module, int code, String desc);
}
