// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

/** The application context the kit was initialised with. */
public class UIKitContext {
    private static Context appContext;

    public static Context getAppContext() { return appContext; }

    public static void setAppContext(Context context) { appContext = context.getApplicationContext(); }
}
