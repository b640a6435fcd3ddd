/*
 * Logs each reward video callback under the "TopOnSdk" tag and does nothing else. The class is
 * open, so a subclass can override single callbacks to act on a load, a reward or a close while
 * keeping the logging for the rest.
 */
package com.fendelix.chat.app.sdks

import com.fendelix.chat.util.log.LogHelper
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoListener

open class RewardVideoAdListener: ATRewardVideoListener
{
    override fun onReward(entity: ATAdInfo)
    {
        // Unlike the other callbacks, the reward grant is logged at error level.
        LogHelper.error("TopOnSdk", "onReward:\n" + entity)
    }

    override fun onRewardedVideoAdClosed(entity: ATAdInfo)
    {
        LogHelper.info("TopOnSdk", "onRewardedVideoAdClosed:\n" + entity)
    }

    override fun onRewardedVideoAdFailed(errorCode: AdError)
    {
        LogHelper.info("TopOnSdk", "onRewardedVideoAdFailed error:" + errorCode.fullErrorInfo)
    }

    override fun onRewardedVideoAdLoaded()
    {
        LogHelper.info("TopOnSdk", "onRewardedVideoAdLoaded")
    }

    override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo)
    {
        LogHelper.info("TopOnSdk", "onRewardedVideoAdPlayClicked:\n" + entity)
    }

    override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo)
    {
        LogHelper.info("TopOnSdk", "onRewardedVideoAdPlayEnd:\n" + entity)
    }

    override fun onRewardedVideoAdPlayFailed(errorCode: AdError, entity: ATAdInfo)
    {
        // Only the error details are logged; the ad info passed with the failure is not.
        LogHelper.info("TopOnSdk", "onRewardedVideoAdPlayFailed error:" + errorCode.fullErrorInfo)
    }

    override fun onRewardedVideoAdPlayStart(entity: ATAdInfo)
    {
        LogHelper.info("TopOnSdk", "onRewardedVideoAdPlayStart:\n" + entity)
    }
}
