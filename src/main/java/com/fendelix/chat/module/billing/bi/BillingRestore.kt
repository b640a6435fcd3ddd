/*
 * Singleton that re-checks Google Play purchases and locally stored orders so that paid items
 * still reach the account after an interrupted flow. The first UserAccountEvent connects the
 * BillingHelper. When setup succeeds, every unconsumed in-app and subscription purchase is sent to
 * server verification, and subscription history is loaded. Each verification result updates the
 * account, consumes in-app purchases, records the order locally and reports it to analytics while
 * the order is not yet tracked. Stored orders can also be polled for server status through restore
 * or retryPendingOrders. A lazily built SKU cache serves both lookup methods.
 */
package com.fendelix.chat.module.billing.bi

import android.content.Context
import android.text.TextUtils
import androidx.core.util.Pair
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.app.event.EventBusUtil
import com.fendelix.chat.app.event.UserAccountEvent
import com.fendelix.chat.app.sdks.AdjustSdk
import com.fendelix.chat.app.sdks.FacebookSdk2
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.analytics.PurchaseTracker
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.local.db.Order
import com.fendelix.chat.data.local.db.OrderRepository
import com.fendelix.chat.data.model.billing.QueryOrderStatus
import com.fendelix.chat.data.model.billing.iab.IABVerifyResponse
import com.fendelix.chat.data.model.user.User
import com.fendelix.chat.module.billing.bi.iab.model.BillingResult
import com.fendelix.chat.module.billing.bi.security.listener.BillingSetupListener
import com.fendelix.chat.module.billing.bi.security.listener.ConsumeCallback
import com.fendelix.chat.module.billing.bi.security.listener.PurchaseHistoryListener
import com.fendelix.chat.module.helper.RewardCountDownManager
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.PriceUtils
import com.fendelix.chat.util.log.LogHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

class BillingRestore private constructor() {

    /**
     * Ensures helper.connect runs only for the first UserAccountEvent; getAndSet makes this hold
     * even if events arrive concurrently, and later account changes never reconnect from here.
     */
    private val accountEventHandled = AtomicBoolean(false)
    /**
     * Merged cache of every SKU group returned by BillingPresent.loadSkuItems, keyed by sku id;
     * null means not built yet, and it is filled by whichever of findSkuItem or getSkuItem runs
     * first.
     */
    private var skuItems: MutableMap<String, SkuItem>? = null
    @JvmField
    var purchaseHistory: Map<String, PurchaseHistoryRecord>? = null
    val helper: BillingHelper

    init {
        val context: Context = AppSetup.getContext()
        val licenseKey: String = AppSetup.getContext().getString(R.string.billing_public_key)
        helper = BillingHelper(context, licenseKey)
        // On a successful setup, in-app purchases are verified before subscriptions, and then a
        // subscription history request is made whose result arrives in purchaseHistoryListener. A
        // failed setup does nothing, and a disconnect is ignored without reconnecting.
        helper.setupListener = (object : BillingSetupListener {
            override fun onBillingSetupFinished(billingResult: BillingResult<*>) {
                if (billingResult.isSuccess) {
                    val inAppPurchases: Map<String, Purchase> = helper.queryPurchases(BillingClient.SkuType.INAPP)
                    LogHelper.debug(TAG, "inapp purchases not consume size:" + inAppPurchases.size)
                    processPurchases(inAppPurchases, BillingClient.SkuType.INAPP)
                    val subPurchases: Map<String, Purchase> = helper.queryPurchases(BillingClient.SkuType.SUBS)
                    LogHelper.debug(TAG, "subs purchases not consume size:" + subPurchases.size)
                    processPurchases(subPurchases, BillingClient.SkuType.SUBS)
                    helper.queryPurchaseHistory(BillingClient.SkuType.SUBS)
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
        // The consume result is only logged; success or failure changes no state here.
        helper.consumeListener = (object : ConsumeCallback {
            override fun onConsumed(billingResult: BillingResult<String>) {
                LogHelper.debug(TAG, "ConsumeToken:  " + billingResult.value)
            }
        })
        helper.purchaseHistoryListener = (object : PurchaseHistoryListener {
            override fun onPurchaseHistoryLoaded(nabuBillingResult: BillingResult<Map<String, PurchaseHistoryRecord>>) {
                // The null check makes the first successful history win. The HashMap constructor
                // takes a shallow copy, so later changes to the helper's map are not seen.
                if (nabuBillingResult.isSuccess && this@BillingRestore.purchaseHistory == null) {
                    val history: Map<String, PurchaseHistoryRecord>? = nabuBillingResult.value
                    if (history != null) {
                        this@BillingRestore.purchaseHistory = HashMap(history)
                    }
                }
            }
        })

        // Registration lets onUserAccountChangeEvent receive events, so billing does not connect
        // until an account event is posted.
        EventBusUtil.register(this)
    }

    companion object {
        private const val TAG = "BillingRestore"

        /**
         * Kotlin's default lazy is synchronized, so one instance is built across threads. The
         * first access to instance has side effects, because it creates the helper and registers
         * on EventBus.
         */
        private val lazyInstance = lazy { BillingRestore() }

        @JvmStatic
        val instance: BillingRestore get() = lazyInstance.value
    }

    /**
     * A null or empty map does nothing. Each purchase is verified on its own using only its first
     * sku, and the callback carries skuType so that later only in-app purchases are consumed.
     */
    private fun processPurchases(purchases: Map<String, Purchase>?, skuType: String) {
        if (purchases != null && !purchases.isEmpty()) {
            for (purchase in purchases.values) {
                ChatUtils.submitIabVerify(purchase.skus[0], purchase.purchaseToken, purchase.signature, skuType,
                        PurchaseVerifyCallback(skuType, purchase))
            }
        }
    }

    /**
     * Looks up the single stored order under the given id and asks the server for its status; if
     * no local order exists, nothing happens.
     */
    private fun loadPendingOrders(googleId: String) {
        val orderRepository: OrderRepository = OrderRepository.getInstance()
        orderRepository.getOrder(googleId, object : ValueCallback<Order?> {
            override fun onValue(order: Order?) {
                if (order != null) {
                    ChatRepository.queryOrderStatus(order.orderId, OrderStatusCallback(order))
                }
            }
        })
    }

    private fun checkPendingOrders(orders: List<Order>?) {
        if (orders != null && !orders.isEmpty()) {
            for (order in orders) {
                // Example: an order with checkCount 3, last modified 3 minutes ago, is queried;
                // one with checkCount 4 is never queried here again. Both OrderStatusCallback and
                // recordOrder add one to checkCount on every call.
                if (order.checkCount < 4) {
                    //上次修改的时间距离现在超过了2分钟才会去检测
                    if (System.currentTimeMillis() - order.lastModifyTimestamp > 2 * 60 * 1000) {
                        ChatRepository.queryOrderStatus(order.orderId, OrderStatusCallback(order))
                    }
                }
            }
        }
    }

    /**
     * An id starting with "GPA" triggers a fresh client query of both purchase types. Any other id
     * is used as a key into the local order store. Both queries run asynchronously on the io
     * scheduler, so their results may be processed in either order.
     */
    fun restore(googleOrderId: String?) {
        if (googleOrderId.isNullOrEmpty()) {
            return
        }
        // Refreshes the session signature from the logged-in user first; it is passed even when
        // there is no user and the value is null.
        UserCenter.instance.updateTimSig(UserCenter.instance.getLoginUser()?.timSig)
        if (googleOrderId.startsWith("GPA")) {
            checkSubPurchases()
            checkInAppPurchases()
        } else {
            loadPendingOrders(googleOrderId)
        }
    }

    /**
     * Loads every unpaid local order; checkPendingOrders then filters them by retry count and by
     * age.
     */
    fun retryPendingOrders() {
        val orderRepository: OrderRepository = OrderRepository.getInstance()
        orderRepository.queryAllUnPayOrders(object : ValueCallback<List<Order>?> {
            override fun onValue(orders: List<Order>?) {
                checkPendingOrders(orders)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountChangeEvent(event: UserAccountEvent?) {
        if (event != null && !accountEventHandled.getAndSet(true)) {
            helper.connect()
        }
    }

    /**
     * queryPurchases runs on an io thread and processPurchases on the main thread. One pair is
     * emitted, then the stream completes; an error is only logged. The returned Disposable is not
     * kept.
     */
    fun checkSubPurchases() {
        Observable.create { emitter: ObservableEmitter<Pair<String, Map<String, Purchase>>> ->
            val purchases: Map<String, Purchase> = helper.queryPurchases(BillingClient.SkuType.SUBS)
            LogHelper.debug(TAG, "checkInSubPurchase purchases not consume size:" + purchases.size)
            emitter.onNext(Pair(BillingClient.SkuType.SUBS, purchases))
            emitter.onComplete()
        }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Pair<String, Map<String, Purchase>>> {
                    override fun accept(pair: Pair<String, Map<String, Purchase>>) {
                        val skuType: String? = pair.first
                        if (skuType != null) {
                            processPurchases(pair.second, skuType)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        LogHelper.debug(TAG, "checkInSubPurchase occur error")
                    }
                })
    }

    /**
     * Same flow as checkSubPurchases, but for in-app purchases.
     */
    fun checkInAppPurchases() {
        Observable.create { emitter: ObservableEmitter<Pair<String, Map<String, Purchase>>> ->
            val purchases: Map<String, Purchase> = helper.queryPurchases(BillingClient.SkuType.INAPP)
            LogHelper.debug(TAG, "checkInAppPurchase purchases not consume size:" + purchases.size)
            emitter.onNext(Pair(BillingClient.SkuType.INAPP, purchases))
            emitter.onComplete()
        }
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Pair<String, Map<String, Purchase>>> {
                    override fun accept(pair: Pair<String, Map<String, Purchase>>) {
                        val skuType: String? = pair.first
                        if (skuType != null) {
                            processPurchases(pair.second, skuType)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        LogHelper.debug(TAG, "checkInAppPurchase occur error")
                    }
                })
    }

    /**
     * fuzzy find sku item according to sku id, ignoring a trailing two-letter suffix of the given id
     *
     * @param sku sku id
     * @return sku item
     */
    fun findSkuItem(sku: String): SkuItem? {
        if (TextUtils.isEmpty(sku)) {
            return null
        }
        // The cache is built at most once. If loadSkuItems returns empty, skuItems stays an
        // empty map, so later calls do not reload and return null.
        if (skuItems == null) {
            skuItems = HashMap()
            val skus: Map<Int, Map<String, SkuItem>?> = BillingPresent.loadSkuItems()
            if (skus.isEmpty()) {
                return null
            }
            for (skuItemMap in skus.values) {
                if (skuItemMap != null && !skuItemMap.isEmpty()) {
                    skuItems?.putAll(skuItemMap)
                }
            }
        }
        var targetSkuId: String? = sku
        // The lazy group plus the anchored optional "_xx" group strips one trailing
        // underscore-and-two-letter suffix. "coins_100_us" gives "coins_100", "a_b_cd" gives
        // "a_b", and "gold" gives "gold". An id with a non-word character such as "coins-100" does
        // not match and is used unchanged.
        val matcher = Pattern.compile("^(\\w+?)(?:_[A-Za-z]{2})?$").matcher(sku)
        if (matcher.matches()) {
            targetSkuId = matcher.group(1)
        }
        if (skuItems != null) {
            for ((key, value) in skuItems!!) {
                // This is a substring match in HashMap iteration order, which is unspecified. For
                // the target "coins_100", either "coins_100" or "coins_1000" may be returned if
                // both exist.
                if (key.contains(targetSkuId!!)) {
                    return value
                }
            }
        }
        return null
    }

    /**
     * Exact-key lookup sharing findSkuItem's one-time cache build. An id carrying a suffix that
     * findSkuItem would strip is not found here.
     */
    fun getSkuItem(sku: String): SkuItem? {
        if (TextUtils.isEmpty(sku)) {
            return null
        }
        if (skuItems == null) {
            skuItems = HashMap()
            val skus: Map<Int, Map<String, SkuItem>?> = BillingPresent.loadSkuItems()
            if (skus.isEmpty()) {
                return null
            }
            for (skuItemMap in skus.values) {
                if (skuItemMap != null && !skuItemMap.isEmpty()) {
                    skuItems?.putAll(skuItemMap)
                }
            }
        }
        return if (skuItems == null || skuItems!!.isEmpty()) {
            null
        } else skuItems!![sku]
    }

    /**
     * Finds the local order by Google orderId or builds and stores a new one, then records one
     * more check, status 1 for success or 0 otherwise, and the current time.
     */
    private fun recordOrder(purchase: Purchase, item: SkuItem, success: Boolean) {
        val orderRepository: OrderRepository = OrderRepository.getInstance()
        orderRepository.getOrder(purchase.orderId, object : ValueCallback<Order?> {
            override fun onValue(order: Order?) {
                var result = order
                if (result == null) {
                    result = ChatUtils.buildGooglePayRecord(purchase, item)
                    // The new record is stored first, and updateOrder below then saves the changed
                    // count, status and timestamp.
                    OrderRepository.getInstance().createOrder(result)
                }
                result.checkCount = result.checkCount + 1
                result.status = if (success) (1) else (0)
                result.lastModifyTimestamp = System.currentTimeMillis()
                // Analytics fire only for a successful, untracked order when addOrderIdIfAbsent
                // returns true. If it returns false, tracked stays false and no event is sent.
                if (success && !result.tracked) {
                    if (OrderRepository.getInstance().addOrderIdIfAbsent(result.orderId)) {
                        val user: User? = UserCenter.currentLoginUser
                        // track purchase event;
                        FacebookSdk2.logPurchase(result.channelName, result.productId, result.productType,
                            PriceUtils.toAmount(result.price), result.currency, user?.country)
                        AdjustSdk.trackPurchase(PriceUtils.toAmount(result.price), result.currency, result.orderId)
                        val loginUser: User? = UserCenter.currentLoginUser
                        PurchaseTracker.trackPurchase(result.orderId, result.channelName, result.productId,
                            result.productType, PriceUtils.toAmount(result.price), result.currency, loginUser?.country)
                        result.tracked = true
                    }
                }
                OrderRepository.getInstance().updateOrder(result)
            }
        })
    }

    /**
     * Applies a server status only when the response exists and names the same order. Otherwise it
     * still counts the attempt and updates the timestamp, so the retry limit and wait in
     * checkPendingOrders keep advancing.
     */
    class OrderStatusCallback(private val order: Order) : ValueCallback<QueryOrderStatus?> {
        override fun onValue(status: QueryOrderStatus?) {
            if (status != null && TextUtils.equals(status.orderId, order.orderId)) {
                order.status = status.status
                order.checkCount = order.checkCount + 1
                order.lastModifyTimestamp = System.currentTimeMillis()
                // Status 1 is treated as paid, matching the value recordOrder writes on success.
                // The tracked flag limits analytics to once per order. Facebook receives the
                // order's region, while the other trackers receive the user's country.
                if (order.status == 1 && !order.tracked) {
                    // track purchase event;
                    FacebookSdk2.logPurchase(order.channelName, order.productId, order.productType,
                        PriceUtils.toAmount(order.price), order.currency, order.region)
                    AdjustSdk.trackPurchase(PriceUtils.toAmount(order.price), order.currency, order.orderId)
                    val user: User? = UserCenter.currentLoginUser
                    PurchaseTracker.trackPurchase(order.orderId, order.channelName, order.productId, order.productType,
                        PriceUtils.toAmount(order.price), order.currency, user?.country)
                    order.tracked = true
                }
                OrderRepository.getInstance().updateOrder(order)
                // Runs for any matching status, paid or not.
                RewardCountDownManager.obtain().cancelCountDown()
            } else {
                order.checkCount = order.checkCount + 1
                order.lastModifyTimestamp = System.currentTimeMillis()
                OrderRepository.getInstance().updateOrder(order)
            }
        }
    }

    /**
     * An inner class, so it can reach helper, getSkuItem and recordOrder. The account update,
     * consumption and countdown cancel happen even when the sku is missing from the cache. In that
     * case no order is recorded in either branch, because the lookup is exact.
     */
    inner class PurchaseVerifyCallback(private val type: String, private val purchase: Purchase) : ValueCallback<IABVerifyResponse?> {
        override fun onValue(response: IABVerifyResponse?) {
            val item: SkuItem? = this@BillingRestore.getSkuItem(purchase.skus[0])
            if (ChatUtils.isVerifySuccess(response)) {
                val account = response?.userAccount
                UserCenter.instance.setAccount(account)
                // Only in-app purchases are consumed; subscriptions are left as they are.
                if (TextUtils.equals(type, BillingClient.SkuType.INAPP)) {
                    helper.consumePurchase(purchase)
                }
                if (item != null) {
                    recordOrder(purchase, item, true)
                }
                RewardCountDownManager.obtain().cancelCountDown()
            } else {
                if (item != null) {
                    recordOrder(purchase, item, false)
                }
            }
        }
    }
}
