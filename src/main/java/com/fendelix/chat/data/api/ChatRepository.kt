/*
 * Wraps the app's server calls in one singleton, where each method builds a Retrofit API interface
 * from ApiClient, runs the request and hands the outcome to a callback. Most methods run the
 * request on the io scheduler and deliver on the Android main thread. Most of them treat a false
 * return from handleApiResponse as success, and turn a flagged reply or any thrown error into null
 * or false, so callers never see an exception. Several success paths ask UserCenter to refresh
 * main info, and the two billing checks chain an account fetch after the first reply with flatMap.
 * All but getReward and getFakeVideoCalls return the Disposable of their subscription.
 */
package com.fendelix.chat.data.api

import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.ApiResponse
import com.fendelix.chat.data.model.account.UserAccount
import com.fendelix.chat.data.model.anchor.AnchorInfo
import com.fendelix.chat.data.model.billing.PayChannelsResponse
import com.fendelix.chat.data.model.billing.PayStatusResponse
import com.fendelix.chat.data.model.billing.QueryOrderStatus
import com.fendelix.chat.data.model.billing.RewardResponse
import com.fendelix.chat.data.model.billing.WebPayCreateOrderResponse
import com.fendelix.chat.data.model.billing.iab.IABVerifyResponse
import com.fendelix.chat.data.model.chat.ChatConfig
import com.fendelix.chat.data.model.chat.UnitPrice
import com.fendelix.chat.data.model.other.FakeScript
import com.fendelix.chat.data.model.other.FakeVideoCall
import com.fendelix.chat.data.model.other.ModuleConfig
import com.fendelix.chat.data.model.user.MainInfoResponse
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.RetryWithDelay
import com.fendelix.chat.data.api.ApiResponseHandler.handleApiResponse
import com.fendelix.chat.util.network.ApiClient
import com.google.android.gms.common.util.CollectionUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Holds no fields; every method gets its API interface anew from ApiClient.getRetrofit(), so no
 * request state is kept between calls.
 */
object ChatRepository {

    /**
     * The listener gets response.data when handleApiResponse returns false, and null otherwise or
     * on any thrown error, so a null value can't tell a network failure from a flagged reply.
     * Disposing the returned Disposable before the reply arrives stops the listener from being
     * called.
     */
    @JvmStatic
    fun fetchMainInfo(listener: ValueCallback<MainInfoResponse?>): Disposable {
        return ApiClient.getRetrofit().create(AccountApi::class.java)
            .fetchMainInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response)) {
                        listener.onValue(response.data)
                    } else {
                        listener.onValue(null)
                    }
                },
                { throwable ->
                    listener.onValue(null)
                }
            )
    }

    /**
     * 获取主播信息
     */
    @JvmStatic
    fun fetchAnchorInfo(id: String?, listener: ValueCallback<AnchorInfo?>): Disposable {
        // id is passed to the API as is, null included; the null-on-failure contract matches
        // fetchMainInfo.
        return ApiClient.getRetrofit().create(AnchorApi::class.java)
            .fetchAnchorInfo(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response)) {
                        listener.onValue(response.data)
                    } else {
                        listener.onValue(null)
                    }
                },
                { throwable ->
                    listener.onValue(null)
                }
            )
    }

    /**
     * Unwraps data.items and reports an empty or absent list as null, so the listener sees either
     * null or a non-empty list. For example, an accepted reply with items = [] yields null, the
     * same as a failure.
     */
    @JvmStatic
    fun fetchUnitPrices(listener: ValueCallback<List<UnitPrice>?>): Disposable {
        return ApiClient.getRetrofit().create(AnchorApi::class.java)
            .fetchUnitPrices()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response) && !response.data?.items.isNullOrEmpty()) {
                        listener.onValue(response.data?.items)
                    } else {
                        listener.onValue(null)
                    }
                },
                { throwable ->
                    listener.onValue(null)
                }
            )
    }

    /**
     * 给主播送礼物
     *
     * @param toUserId 收礼物的主播id
     * @param giftId   礼物id
     */
    @JvmStatic
    fun updateProfile(toUserId: String?, giftId: String?, listener: ValueCallback<in Boolean>): Disposable {
        // Calls InteractionApi.sendGift with giftId before toUserId, the reverse of this method's
        // parameter order, and reports only true or false.
        return ApiClient.getRetrofit().create(InteractionApi::class.java)
            .sendGift(giftId, toUserId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response)) {
                        // The main-info refresh is requested with a null callback before the
                        // listener hears true, so the outcome of that refresh is not passed to
                        // this listener.
                        UserCenter.instance.fetchMainInfo(null)
                        listener.onValue(true)
                    } else {
                        listener.onValue(false)
                    }
                },
                { throwable ->
                    listener.onValue(false)
                }
            )
    }

    /**
     * Sends a gift during a call: the same as updateProfile, with the call's channel.
     */
    @JvmStatic
    fun updateProfileDetails(channel: String?, toUserId: String?, giftId: String?, listener: ValueCallback<in Boolean>): Disposable {
        // Calls consumeGift with channel first, then giftId and toUserId, again reversing the
        // caller's toUserId and giftId order; the refresh and the true/false reporting follow
        // updateProfile.
        return ApiClient.getRetrofit().create(InteractionApi::class.java)
            .consumeGift(channel, giftId, toUserId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response)) {
                        UserCenter.instance.fetchMainInfo(null)
                        listener.onValue(true)
                    } else {
                        listener.onValue(false)
                    }
                },
                { throwable ->
                    listener.onValue(false)
                }
            )
    }

    /**
     * 将消息标记为已回复
     */
    @JvmStatic
    fun updateAvatar(onlineStatus: String?, valueCallback: ValueCallback<in Boolean>?): Disposable {
        // Passes onlineStatus to markMessageReplied. The callback is nullable and each delivery
        // uses ?., so with a null callback the request and the success-path refresh still run and
        // the result is simply dropped.
        return ApiClient.getRetrofit().create(InteractionApi::class.java)
            .markMessageReplied(onlineStatus)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { stringResponse ->
                    when {
                        !handleApiResponse(stringResponse) -> {
                            UserCenter.instance.fetchMainInfo(null)
                            valueCallback?.onValue(true)
                        }
                        else -> valueCallback?.onValue(false)
                    }
                },
                { throwable ->
                    valueCallback?.onValue(false)
                }
            )
    }

    /**
     * 调用互动接口，成功后刷新用户信息
     */
    @JvmStatic
    fun sendInteraction(targetId: String?, content: String?, extra: String?, listener: ValueCallback<in Boolean>): Disposable {
        // The API takes (targetId, extra, content), so content and extra swap places relative to
        // this method's signature; keeping that order matters when changing either side.
        return ApiClient.getRetrofit().create(InteractionApi::class.java)
            .sendInteraction(targetId, extra, content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response)) {
                        UserCenter.instance.fetchMainInfo(null)
                        listener.onValue(true)
                    } else {
                        listener.onValue(false)
                    }
                },
                { throwable ->
                    listener.onValue(false)
                }
            )
    }

    /**
     * 获取注册后自动拨打的主播信息
     *
     * @param delay    延迟 n 秒
     * @param listener
     */
    fun fetchAnchorInfoDelayed(delay: Long, listener: (AnchorInfo?) -> Unit): Disposable {
        // The listener is a Kotlin function and the method is not @JvmStatic. delay shifts the
        // emitted reply by delay seconds, so with delay 3 a reply arriving after 1 s reaches the
        // listener at about 4 s; error signals are not delayed by this operator. retryWhen sits
        // before observeOn, so retries under RetryWithDelay(2, 2000L) happen off the main thread,
        // and each resubscription makes a new request that is delayed again.
        return ApiClient.getRetrofit().create(AnchorApi::class.java)
            .fetchAutoCallAnchor()
            .delay(delay, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(2, 2000L))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    when {
                        // Both checks are needed: an accepted reply without data still gives null.
                        !handleApiResponse(response) && response.data != null -> listener.invoke(response.data)
                        else -> listener.invoke(null)
                    }
                },
                { thr ->
                    listener.invoke(null)
                }
            )
    }

    /**
     * 获取奖励
     */
    @JvmStatic
    fun getReward(type: Int): Single<ApiResponse<RewardResponse>> {
        // Subscribes to nothing and sets no schedulers, so the caller chooses threads and handles
        // errors itself. singleOrError fails with NoSuchElementException if the call completes
        // without an item, and with IllegalArgumentException if it emits more than one.
        return ApiClient.getRetrofit().create(AccountApi::class.java).fetchReward(type).singleOrError()
    }

    /**
     * 查询订单状态
     *
     * @param id       订单id
     * @param listener
     */
    fun queryOrderStatus(id: String?, listener: ValueCallback<QueryOrderStatus?>?): Disposable {
        // The listener is nullable; with null, the request still runs and its result is dropped
        // through ?..
        return ApiClient.getRetrofit().create(BillingApi::class.java)
            .queryOrderStatus(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    var result: QueryOrderStatus? = null
                    // Only the first entry of data is reported: for data [A, B] the listener gets
                    // A. When isEmptyCollection reports the list as empty, or the reply is
                    // flagged, result stays null.
                    if (!handleApiResponse(response) && !ChatUtils.isEmptyCollection(response.data)) {
                        result = response.data[0]
                    }
                    listener?.onValue(result)
                },
                { throwable ->
                    listener?.onValue(null)
                }
            )
    }

    /**
     * 获取跳转外部支付的订单支付地址
     *
     * @param params 请求的自定义参数
     */
    fun createWebPayOrder(params: Map<String, Any>?, listener: ValueCallback<WebPayCreateOrderResponse?>): Disposable {
        // params goes to prepareWebPayOrder unchanged, and an accepted reply hands over
        // response.data even when that data is null.
        return ApiClient.getRetrofit().create(BillingApi::class.java)
            .prepareWebPayOrder(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response)) {
                        listener.onValue(response.data)
                    } else {
                        listener.onValue(null)
                    }
                },
                { throwable ->
                    listener.onValue(null)
                }
            )
    }

    /**
     * 更新主播的在线状态
     * @param anchorId
     * @param status
     */
    fun updateAnchorStatus(anchorId: String?, status: Int, eventType: String?, listener: ValueCallback<in Boolean>): Disposable {
        // Calls AnchorApi.reportUser with anchorId, status and eventType. Unlike the gift and
        // interaction methods, success triggers no main-info refresh.
        return ApiClient.getRetrofit().create(AnchorApi::class.java)
            .reportUser(anchorId, status, eventType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response)) {
                        listener.onValue(true)
                    } else {
                        listener.onValue(false)
                    }
                },
                { throwable ->
                    listener.onValue(false)
                }
            )
    }

    /**
     * 是否选中拒绝接电话
     *
     * @param set
     * @param valueCallback
     */
    fun setOnlineStatus(set: Boolean, valueCallback: ValueCallback<in Boolean>): Disposable {
        // Maps set to the do-not-disturb flag: true sends "ON" and false sends "OFF". Errors go
        // through retryWhen with RetryWithDelay(2, 5000L) before the result reaches the main
        // thread, so false arrives only once that handler stops retrying.
        return ApiClient.getRetrofit().create(AccountApi::class.java)
            .setDoNotDisturb(if (set) "ON" else "OFF")
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(2, 5000L))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response)) {
                        valueCallback.onValue(true)
                    } else {
                        valueCallback.onValue(false)
                    }
                },
                { throwable ->
                    valueCallback.onValue(false)
                }
            )
    }

    /**
     * 获取模块配置信息
     *
     * @param listener
     */
    fun getModuleConfigs(listener: ValueCallback<ArrayList<ModuleConfig>?>): Disposable {
        // Hands response.data to the listener with no handleApiResponse check, so only a thrown
        // error maps to null.
        return ApiClient.getRetrofit().create(AccountApi::class.java)
            .fetchModuleConfigs()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> listener.onValue(response.data) },
                { throwable -> listener.onValue(null) }
            )
    }

    /**
     * 获取聊天配置信息
     */
    fun getChatConfig(listener: ValueCallback<ChatConfig?>): Disposable {
        // Retries through RetryWithDelay(2, 5000L) like setOnlineStatus. An accepted reply whose
        // data is null is reported as null too.
        return ApiClient.getRetrofit().create(AccountApi::class.java)
            .fetchChatConfig()
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(2, 5000L))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response) && response.data != null) {
                        listener.onValue(response.data)
                    } else {
                        listener.onValue(null)
                    }
                },
                { throwable ->
                    listener.onValue(null)
                }
            )
    }

    /**
     * fakeScriptTaskID is sent as is. The null check is on data, not on items, so an accepted
     * reply whose items is null or empty passes that null or empty list on.
     */
    fun getFakeScripts(fakeScriptTaskID: String?, listener: ValueCallback<List<FakeScript?>?>): Disposable {
        return ApiClient.getRetrofit().create(AccountApi::class.java)
            .fetchFakeScripts(fakeScriptTaskID)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(2, 2000L))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response) && response.data != null) {
                        listener.onValue(response.data?.items)
                    } else {
                        listener.onValue(null)
                    }
                },
                { throwable ->
                    listener.onValue(null)
                }
            )
    }

    /**
     * 谷歌内购校验购买凭证
     *
     * @param packageName
     * @param productId
     * @param purchaseToken
     * @param signature
     */
    @JvmStatic
    fun verifyIabPurchase(packageName: String?, productId: String?, purchaseToken: String?, signature: String?, listener: ValueCallback<IABVerifyResponse?>): Disposable {
        // The account is fetched only when the verify response is not isError; otherwise a
        // Observable.error skips the fetch and the listener gets null. So a non-null result always
        // carries status 1, with userAccount taken from the second call, which may itself be null.
        return ApiClient.getRetrofit().create(BillingApi::class.java)
            .verifyGooglePlayReceipt(packageName, productId, purchaseToken, signature)
            .flatMap { response ->
                if (!response.isError) ApiClient.getRetrofit().create(AccountApi::class.java).fetchUserAccount()
                else Observable.error<ApiResponse<UserAccount>>(IllegalArgumentException("get error"))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response)) {
                        // Here response is the account reply from the second call, so
                        // handleApiResponse judges that call, not the receipt check. A flagged
                        // account reply gives null even after the receipt was accepted.
                        val iabVerifyResponse = IABVerifyResponse()
                        iabVerifyResponse.userAccount = (response.data)
                        iabVerifyResponse.status = 1
                        listener.onValue(iabVerifyResponse)
                    } else {
                        listener.onValue(null)
                    }
                },
                { throwable ->
                    listener.onValue(null)
                }
            )
    }

    /**
     * 获取充值渠道列表
     *
     * @param gid      金额
     * @param listener
     */
    fun getPayChannels(gid: String?, listener: ValueCallback<PayChannelsResponse?>): Disposable {
        // The second argument to fetchPayChannels is fixed at "0" for every call; only gid varies.
        return ApiClient.getRetrofit().create(BillingApi::class.java)
            .fetchPayChannels(gid, "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response)) {
                        listener.onValue(response.data)
                    } else {
                        listener.onValue(null)
                    }
                },
                { throwable ->
                    listener.onValue(null)
                }
            )
    }

    /**
     * 检查用户在该设备token的注册状态
     *
     * @param valueCallback
     */
    @JvmStatic
    fun checkUserStatus(deviceToken: String?, valueCallback: ValueCallback<in Boolean>): Disposable {
        // Sends deviceToken through AccountApi.registerDeviceToken and reports only whether the
        // reply passed handleApiResponse; a null token is sent as is.
        return ApiClient.getRetrofit().create(AccountApi::class.java)
            .registerDeviceToken(deviceToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response)) {
                        valueCallback.onValue(true)
                    } else {
                        valueCallback.onValue(false)
                    }
                },
                { throwable ->
                    valueCallback.onValue(false)
                }
            )
    }

    /**
     * 查询支付结果 和 更新用户信息
     *
     * @param orderId
     * @param valueCallback
     */
    fun queryPaymentResult(orderId: String?, valueCallback: ValueCallback<PayStatusResponse?>): Disposable {
        // Chains two calls: the order query, then the account fetch only when the first record's
        // status is 1. An error flag, a null or empty list, or any other status becomes an
        // IllegalArgumentException, which the error handler turns into null. For example, status 0
        // gives null, while status 1 followed by an accepted account reply gives payStatus
        // "success".
        return ApiClient.getRetrofit().create(BillingApi::class.java)
            .queryOrderStatus(orderId)
            .flatMap { response ->
                if (!response.isError && !CollectionUtils.isEmpty(response.data)) {
                    // Only the first record counts. If that element is null, !! throws inside
                    // flatMap; the throw becomes an onError, so the callback gets null.
                    val queryOrderStatus: QueryOrderStatus = response.data[0]!!
                    if (queryOrderStatus.status == 1) ApiClient.getRetrofit().create(AccountApi::class.java).fetchUserAccount()
                    else Observable.error<ApiResponse<UserAccount>>(IllegalArgumentException("query order error"))
                } else {
                    Observable.error<ApiResponse<UserAccount>>(IllegalArgumentException("query order error"))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (!handleApiResponse(response)) {
                        // This branch is reached only after status 1 and an accepted account
                        // reply, hence the fixed "success"; account can still be null if that
                        // reply had no data.
                        val userAccount = response.data
                        val payStatusResponse = PayStatusResponse()
                        payStatusResponse.payStatus = "success"
                        payStatusResponse.account = userAccount
                        valueCallback.onValue(payStatusResponse)
                    } else {
                        valueCallback.onValue(null)
                    }
                },
                { throwable ->
                    valueCallback.onValue(null)
                }
            )
    }

    /**
     * 获取聊天引导视频信息
     */
    fun getFakeVideoCalls(listener: ValueCallback<List<FakeVideoCall>?>) {
        // Returns Unit, so the caller gets no Disposable to cancel with. No subscribeOn or
        // observeOn is set, so the listener runs on whichever thread delivers the reply. Errors go
        // through RetryWithDelay(5, 2000L) before null is reported.
        ApiClient.getRetrofit().create(AccountApi::class.java)
            .fetchFakeVideoCalls()
            .retryWhen(RetryWithDelay(5, 2000L))
            .subscribe(
                { response ->
                    if (!handleApiResponse(response) && response.data != null) {
                        // An accepted reply with null data is reported as null, the same as a
                        // failure.
                        listener.onValue(response.data)
                    } else {
                        listener.onValue(null)
                    }
                },
                { throwable ->
                    listener.onValue(null)
                }
            )
    }
}
