// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.ArrayList;
import java.util.List;

/** The kit's facade: settings, init, IM event listeners, login and logout. */
public class TUIKit {
    private static final List<com.tencent.qcloud.tim.uikit.base.IMEventListener> LISTENERS = new ArrayList<>();

    public static TUIKitConfigs getConfigs() { return TUIKitConfigs.getConfigs(); }

    /** Starts the IM SDK and hands each new message on to the listeners. */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        UIKitContext.setAppContext(context);
        V2TIMManager.getInstance().initSDK(context, sdkAppID, configs.getSdkConfig());
        // In this stub only new messages reach the listeners, so onUserSigExpired and
        // onDisconnected are never called; the kit's init also passes the IM SDK's
        // signature-expired and connection-failed events on to them.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                for (com.tencent.qcloud.tim.uikit.base.IMEventListener l : new ArrayList<>(LISTENERS)) l.onNewMessage(msg);
            }
        });
    }

    public static void addIMEventListener(com.tencent.qcloud.tim.uikit.base.IMEventListener listener) {
        LISTENERS.add(listener);
    }

    public static void login(String userId, String userSig, com.tencent.qcloud.tim.uikit.base.IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userId, userSig, relay("login", callback));
    }

    public static void logout(com.tencent.qcloud.tim.uikit.base.IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(relay("logout", callback));
    }

    private static V2TIMCallback relay(String module, com.tencent.qcloud.tim.uikit.base.IUIKitCallBack callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() { if (callback != null) callback.onSuccess(null); }

            @Override
            public void onError(int code, String desc) { if (callback != null) callback.onError(module, code, desc); }
        };
    }
}
