// Stand-in for the chat UI kit's utilities (com.tencent.qcloud.tim.uikit, not served): only the member the app calls.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.UIKitContext;

/** The kit's context helper: the chat screen hands it the application context (setAppContext). */
public class UIKitContextHelper {
    public static void setAppContext(Context context) {
        UIKitContext.setAppContext(context);
    }
}
