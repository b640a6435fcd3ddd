/*
 * Finishes updateSelfProfile. Failures are only logged with code and description. Only after the
 * SDK reports success does the kit's general config get the user's avatar and name, so it never
 * holds values the SDK rejected.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.data.model.user.LoginUser
import com.fendelix.chat.util.log.LogHelper
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs

internal class ProfileUpdateCallback(private val user: LoginUser) : V2TIMCallback {
    override fun onError(code: Int, desc: String) {
        LogHelper.error("TIMSdk", "modifySelfProfile err code = $code, desc = $desc")
    }

    override fun onSuccess() {
        LogHelper.info("TIMSdk", "modifySelfProfile success")
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(user.avatar)
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(user.userName)
    }
}
