/*
 * Ends a kit login started by loginIm. Success forwards the current user ID to the listener and
 * posts a SessionEvent. Failure forwards the description, or an empty string. Both paths clear
 * IMManager.connecting last, so another login can start only after the listener has run.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.SessionEvent
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.util.log.LogHelper
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

internal class LoginCallback(private val listener: IMManager.LoginListener) : IUIKitCallBack {
    override fun onSuccess(data: Any?) {
        LogHelper.debug("TIMSdk", "login onSuccess")
        listener.onSuccess(UserCenter.userId)
        EventBusUtil.post(SessionEvent())
        IMManager.connecting = false;
    }

    override fun onError(module: String?, code: Int, desc: String?) {
        LogHelper.debug("TIMSdk", "login onError");
        listener.onError(desc.orEmpty())
        IMManager.connecting = false;
    }
}
