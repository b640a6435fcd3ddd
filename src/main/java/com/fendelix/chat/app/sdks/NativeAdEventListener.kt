/*
 * Receives native ad event callbacks from the ad SDK and only writes each one to the log under the
 * "TopOnSdk" tag. It keeps no state and changes nothing on screen.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.util.log.LogHelper
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener

class NativeAdEventListener: ATNativeEventListener
{
    override fun onAdImpressed(view: ATNativeAdView?, entity: ATAdInfo?)
    {
        // Only the network type from the impression info is logged, and a null entity prints as
        // "null".
        LogHelper.info("TopOnSdk", "native ad onAdImpressed:" + entity?.adNetworkType)
    }

    override fun onAdClicked(view: ATNativeAdView?, entity: ATAdInfo?)
    {
        LogHelper.info("TopOnSdk", "native ad onAdClicked:\n$entity")
    }

    override fun onAdVideoStart(view: ATNativeAdView?)
    {
        LogHelper.info("TopOnSdk", "native ad onAdVideoStart")
    }

    override fun onAdVideoEnd(view: ATNativeAdView?)
    {
        LogHelper.info("TopOnSdk", "native ad onAdVideoEnd")
    }

    override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int)
    {
        // The progress value is not part of the message, so every progress callback logs the same
        // text.
        LogHelper.info("TopOnSdk", "native ad onAdVideoProgress")
    }
}
