/*
 * Wraps the TopOn ad SDK for the app. init starts the SDK, attaches the logged-in user's details
 * and fetches the server's AdConfig in the background, keeping it in a shared field. That config
 * and the paid status from UserStatus decide whether the message-list reward ad and the native ads
 * load at all, and the reward path also checks the config's chances count. A reward ad is kept in
 * rewardVideoAd and reported to the server through watchRewardAd once the user earns it.
 * showRewardAd then plays it and drops the reference. Native ads render into a new view that is
 * handed to the caller and tied to the caller's lifecycle through the observer wrappers defined
 * below.
 */
package com.fendelix.chat.app.sdks

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.api.AccountApi
import com.fendelix.chat.data.api.ApiResponseHandler
import com.fendelix.chat.data.model.other.AdConfig
import com.fendelix.chat.module.helper.FlagManager
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.DateUtil
import com.fendelix.chat.util.UiUtils
import com.fendelix.chat.util.log.LogHelper
import com.fendelix.chat.util.network.ApiClient
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.facebook.FacebookSdk
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

object TopOnSdk {
    /**
     * Null until fetchAdConfig's response arrives or a reward report replaces it. While it is
     * null, native ads still load, but the message-list reward ad does not, because chances then
     * counts as 0.
     */
    private var adConfig: AdConfig? = null

    /**
     * Holds the most recently loaded reward ad; showRewardAd clears it so that another one may be
     * loaded.
     */
    private var rewardVideoAd: ATRewardVideoAd? = null
    fun isRewardAdReady(): Boolean {
        return rewardVideoAd?.isAdReady == true
    }

    /**
     * Set true when a load starts. Set false on reward, close, load failure, play end or play
     * failure. It stays true after a successful load, and there isRewardAdReady also blocks a
     * second request.
     */
    private var rewardLoading = false

    fun getAdConfig(): AdConfig? {
        return adConfig
    }

    fun setAdConfig(config: AdConfig?) {
        adConfig = config
    }

    fun init(context: Context) {
        LogHelper.info("TopOnSdk", "TopOn SDK version: ${ATSDK.getSDKVersionName()}")
        // Integration compliance check
        ATSDK.integrationChecking(FacebookSdk.getApplicationContext())
        ATSDK.init(FacebookSdk.getApplicationContext(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY")
        ATSDK.testModeDeviceInfo(context) { s -> LogHelper.info("TopOnSdk", "deviceInfo: $s") }
        // The custom map is only set when a user is already logged in at the time init runs.
        val account = UserCenter.currentLoginUser
        if (account != null) {
            val age = DateUtil.getAge(account.birthday)
            ATSDK.initCustomMap(
                mapOf(
                    "USER_ID" to account.userId,
                    "CHANNEL" to AppSetup.getChannel(),
                    "AGE" to age,
                )
            )
        }
        // The config request is asynchronous, so ad loads made right after init still see a null
        // config.
        fetchAdConfig()
    }

    private fun fetchAdConfig() {
        val api = ApiClient.getRetrofit().create(
            AccountApi::class.java
        )
        ChatUtils.subscribeWithoutError(api.fetchAdConfig(), Consumer { response ->
            if (ApiResponseHandler.handleApiResponse(response)) {
                LogHelper.debug("TopOnSdk", "getAdConfig not 200")
                return@Consumer
            }
            adConfig = response.data
        })
    }

    // Reports the watched reward ad to the server and hands back the updated config (null on failure)
    private fun watchRewardAd(callback: ValueCallback<AdConfig>?): Disposable {
        val api = ApiClient.getRetrofit().create(
            AccountApi::class.java
        )
        // The callback gets null both for a failed response and for a stream error, so callers act
        // only on a non-null config.
        return ChatUtils.subscribeIoObserveMain(api.postWatchAd(), Consumer { response ->
            if (ApiResponseHandler.handleApiResponse(response)) {
                LogHelper.debug("TopOnSdk", "watchRewardAd not 200")
                callback?.onValue(null)
                return@Consumer
            }
            // Stores the server's updated config so that the next chances check uses the new
            // count.
            setAdConfig(response.data)
            callback?.onValue(getAdConfig())
        }, Consumer<Throwable> {
            LogHelper.debug("TopOnSdk", "watchRewardAd error")
            callback?.onValue(null)
        })
    }

    fun loadMessageListRewardAd(
        activity: Activity,
        lifecycle: Lifecycle,
        onReady: (Boolean, ATRewardVideoAd) -> Unit,
        reward: (AdConfig?) -> Unit,
    ) {
        // Paid users never start a reward ad load from here.
        if (UserStatus.isPaid2) {
            return
        } else {
            val adConfig = getAdConfig()
            // Goes on only when there is no config or when the config's isactivite is true.
            if (adConfig == null || adConfig.isactivite) {
                // Stops overlapping loads and keeps an ad that is loaded but not yet shown from
                // being replaced.
                if (rewardLoading || isRewardAdReady()) {
                    return
                }
                // Example: a null config gives chances 0 and returns without loading; a chances
                // value of 2 starts a load.
                val chances = adConfig?.chances ?: 0
                // 有观看次数则播放
                if (chances >= 1) {
                    rewardVideoAd = loadRewardAd(
                        "b628b85393a45f",
                        activity, lifecycle, onReady, reward,
                    ) {
                        // Mirrors the SDK's loading state into rewardLoading, which gates the next
                        // call.
                        rewardLoading = it
                    }
                } else {
                    return
                }
            } else {
                return
            }
        }
    }

    fun showRewardAd(activity: Activity) {
        rewardVideoAd?.show(activity)
        // Dropping the reference makes isRewardAdReady false, so loadMessageListRewardAd can start
        // the next load.
        rewardVideoAd = null
    }

    fun loadRewardAd(
        placementID: String,
        activity: Activity,
        lifecycle: Lifecycle,
        onReady: (Boolean, ATRewardVideoAd) -> Unit,
        reward: (AdConfig) -> Unit,
        onLoading: ((Boolean) -> Unit)? = null,
    ): ATRewardVideoAd {
        // Marks loading before the request so that callers see the ad as busy at once.
        onLoading?.invoke(true)
        val ad = ATRewardVideoAd(activity.applicationContext, placementID)
        val localExtra = HashMap<String, Any?>()
        // Attaches the current user id to the ad request as a local extra.
        localExtra["user_id"] = UserCenter.userId
        ad.setLocalExtra(localExtra)
        ad.setAdListener(object : RewardVideoAdListener() {
            override fun onReward(entity: ATAdInfo) {
                super.onReward(entity)
                onLoading?.invoke(false)
                // Reports the reward to the server. reward runs only when a config comes back and
                // the activity is still alive, and after that the main user info is fetched again.
                val disposable = watchRewardAd(object : ValueCallback<AdConfig> {
                    override fun onValue(config: AdConfig?) {
                        if (config != null && UiUtils.isActivityAlive(activity)) {
                            reward(config)
                            UserCenter.instance.fetchMainInfo()
                        }
                    }
                })
                // Ties the report's subscription to the screen so that it is disposed when the
                // screen is destroyed.
                lifecycle.addObserver(RewardLifecycleObserverWrapper(lifecycle, disposable))
            }

            override fun onRewardedVideoAdClosed(entity: ATAdInfo) {
                super.onRewardedVideoAdClosed(entity)
                onLoading?.invoke(false)
                FlagManager.clearFlags(64)
            }

            override fun onRewardedVideoAdFailed(errorCode: AdError) {
                super.onRewardedVideoAdFailed(errorCode)
                onLoading?.invoke(false)
                // A load failure reports false together with the same ad object.
                onReady(false, ad)
            }

            override fun onRewardedVideoAdLoaded() {
                super.onRewardedVideoAdLoaded()
                onReady(true, ad)
            }

            override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo) {
                super.onRewardedVideoAdPlayEnd(entity)
                onLoading?.invoke(false)
            }

            override fun onRewardedVideoAdPlayFailed(errorCode: AdError, entity: ATAdInfo) {
                super.onRewardedVideoAdPlayFailed(errorCode, entity)
                onLoading?.invoke(false)
                FlagManager.clearFlags(64)
            }

            override fun onRewardedVideoAdPlayStart(entity: ATAdInfo) {
                super.onRewardedVideoAdPlayStart(entity)
                // Flag 64 is set for the length of playback and cleared again on close or on a
                // play failure.
                FlagManager.setFlags(64)
            }
        })
        ad.load()
        return ad
    }

    fun loadPrimaryNativeAd(
        activity: Activity,
        lifecycle: Lifecycle,
        listener: (View) -> Unit,
    ) {
        loadNativeAd(2131492919, "b628b84f63dbb2", activity, lifecycle, listener)
    }

    fun loadSecondaryNativeAd(
        activity: Activity,
        lifecycle: Lifecycle,
        listener: (View) -> Unit,
    ) {
        loadNativeAd(2131493209, "b628b84c55e6a9", activity, lifecycle, listener)
    }

    fun loadTertiaryNativeAd(
        activity: Activity,
        lifecycle: Lifecycle,
        listener: (View) -> Unit,
    ) {
        loadNativeAd(2131493210, "b628b84e59f068", activity, lifecycle, listener)
    }

    private fun loadNativeAd(
        layoutId: Int,
        placementId: String,
        activity: Activity,
        lifecycle: Lifecycle,
        listener: (View) -> Unit,
    ) {
        if (UserStatus.isPaid2) {
            return
        }
        // A local copy gives a stable value for the null check and the smart cast.
        val adConfig = adConfig
        if (adConfig == null || adConfig.isactivite) {
            // Declared before construction so that the listener, built in the same expression, can
            // read this ATNative once loading finishes.
            var atNative: ATNative? = null
            atNative = ATNative(activity.applicationContext, placementId, object : ATNativeNetworkListener {
                override fun onNativeAdLoadFail(adError: AdError) {
                    LogHelper.info("TopOnSdk", "onNativeAdLoadFail:" + adError.fullErrorInfo)
                }

                override fun onNativeAdLoaded() {
                    LogHelper.info("TopOnSdk", "onNativeAdLoaded")
                    // Only render while the page is still visible
                    if (UiUtils.isActivityAlive(activity) && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        val nativeAd = atNative?.nativeAd
                        if (nativeAd != null) {
                            // A new view is handed to the caller before rendering, so the caller
                            // places it while the ad fills it.
                            val view = ATNativeAdView(activity.applicationContext)
                            listener(view)
                            val renderer = NativeAdRenderer(layoutId)
                            nativeAd.setNativeEventListener(NativeAdEventListener())
                            nativeAd.setVideoMute(true)
                            nativeAd.renderAdView(view, renderer)
                            // The renderer's click views become the clickable areas of the ad.
                            nativeAd.prepare(view, renderer.getClickViews(), null)
                            // Registered only after a successful render, so a failed or skipped
                            // load leaves no observer behind.
                            lifecycle.addObserver(NativeAdLifecycleObserverWrapper(lifecycle, nativeAd))
                        }
                    }
                }
            })
            // The request is asynchronous; the result arrives in the listener above.
            atNative.makeAdRequest()
        }
    }
}

/** Disposes the reward report's subscription when the requesting screen is destroyed. */
private class RewardLifecycleObserverWrapper(private val lifecycle: Lifecycle, private val disposable: Disposable) :
    androidx.lifecycle.LifecycleEventObserver {
    /**
     * Only ON_DESTROY matters here. Removing itself stops the lifecycle from keeping this observer
     * and its disposable.
     */
    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            disposable.dispose()
            lifecycle.removeObserver(this)
        }
    }
}

/** Pauses, resumes and finally destroys the rendered native ad with the page. */
private class NativeAdLifecycleObserverWrapper(private val lifecycle: Lifecycle, private val nativeAd: com.anythink.nativead.api.NativeAd) :
    androidx.lifecycle.LifecycleEventObserver {
    /**
     * ON_DESTROY releases the ad and detaches the observer; all other events are ignored.
     */
    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> nativeAd.onResume()
            Lifecycle.Event.ON_PAUSE -> nativeAd.onPause()
            Lifecycle.Event.ON_DESTROY -> {
                nativeAd.destroy()
                lifecycle.removeObserver(this)
            }
            else -> {}
        }
    }
}
