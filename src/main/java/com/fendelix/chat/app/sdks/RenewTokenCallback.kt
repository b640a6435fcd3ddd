/*
 * Agora RTM callback for token renewal. Success does nothing, and failure is only tracked as an
 * analytics event.
 */
package com.fendelix.chat.app.sdks

import com.microsoft.appcenter.analytics.Analytics

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class RenewTokenCallback : ResultCallback<Void> {
    override fun onSuccess(aVoid: Void?) {}

    override fun onFailure(errorInfo: ErrorInfo?) {
        Analytics.trackEvent("renewToken@onFailure")
    }
}
