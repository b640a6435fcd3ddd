/*
 * Loads products, runs purchases and verifies them for a billing screen, reporting everything to a
 * BillingListener. Product data comes from three sources: server-configured IabSku entries in main
 * info, store SkuDetails from BillingHelper, and a cached copy on disk. These are merged per
 * placement into skuItems, then filtered and sorted into lists that are posted to the view on the
 * main thread. Purchases reported by the helper listeners go through verifyPurchases, which caches
 * them, writes local orders and submits each one for server verification. VerifyCallback then
 * updates the account, consumes in-app items, records the order and sends tracking events. The
 * purchases and skuItems maps are shared state read by notifySkuItems, and helper.connect is
 * called only from fetchSkuItems.
 */
package com.fendelix.chat.module.billing.bi

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.fendelix.chat.R
import com.fendelix.chat.app.AppSetup
import com.fendelix.chat.app.sdks.AdjustSdk
import com.fendelix.chat.app.sdks.FacebookSdk2
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.app.user.UserStatus
import com.fendelix.chat.analytics.PurchaseTracker
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.data.local.db.Order
import com.fendelix.chat.data.local.db.OrderRepository
import com.fendelix.chat.data.model.billing.iab.IABVerifyResponse
import com.fendelix.chat.data.model.billing.iab.IabSku
import com.fendelix.chat.data.model.user.MainInfoResponse
import com.fendelix.chat.module.billing.bi.iab.model.BillingResult
import com.fendelix.chat.module.billing.bi.iab.model.SkuType
import com.fendelix.chat.module.billing.bi.security.listener.BillingSetupListener
import com.fendelix.chat.module.billing.bi.security.listener.ConsumeCallback
import com.fendelix.chat.module.billing.bi.security.listener.PurchaseHistoryListener
import com.fendelix.chat.module.billing.bi.security.listener.PurchasesUpdatedListener
import com.fendelix.chat.module.billing.bi.security.listener.SkuDetailsListener
import com.fendelix.chat.module.billing.channel.base.PayChannelManager
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.FileHelper
import com.fendelix.chat.util.PriceUtils
import com.fendelix.chat.util.ResUtils
import com.fendelix.chat.util.ToastUtil
import com.fendelix.chat.util.cache.ResponseCache
import com.fendelix.chat.util.log.LogHelper
import com.fendelix.chat.widget.dialog.LoadingDialog
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * All results reach billingView; the helper listeners are installed in init, before any method
 * here calls helper.connect.
 */
class BillingPresent(context: Context, billingView: BillingListener) {

    private val context = context
    val billingView = billingView
    /**
     * The public key string from resources is handed to BillingHelper once, at construction.
     */
    val helper = BillingHelper(context, ResUtils.getString(R.string.billing_public_key))
    /**
     * The placement key that notifySkuItems checks for probation SKUs; nothing in this class
     * reassigns it.
     */
    private var placement: Int = 0

    // -------------------------------
    // subscriptions
    private val disposables = HashSet<Disposable>()

    // 当前所有历史成功订单, sku/inapp
    val purchases = HashMap<String, Purchase>()

    // 商品集合
    val skuItems = HashMap<Int, Map<String, SkuItem>>()

    // -------------------------------

    val channel = PayChannelManager(context) { pActivity, pSkuItem -> startPurchase(pActivity, pSkuItem) }
    /**
     * Created lazily by startPurchase with the first Activity and reused afterwards; it is
     * dismissed when verification ends, when a purchase update fails, or when the product lookup
     * finds nothing.
     */
    var loadingDialog: LoadingDialog? = null
        private set
    /**
     * Used to move the view update and dialog dismissal onto the main looper, whatever thread the
     * caller is on.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keeps the subs history query to one request per presenter, even though notifySkuItems runs
     * many times.
     */
    private val probationSent = AtomicBoolean(false)

    init {
        helper.setupListener = (object : BillingSetupListener {
            override fun onBillingSetupFinished(billingResult: BillingResult<*>) {
                LogHelper.debug("BillingPresent", "onBillingSetupFinished")
                // On success, SKU details are requested for each type and owned purchases are
                // verified with initial=true; the view gets the setup result either way, after
                // those requests are issued.
                if (billingResult.isSuccess) {
                    collectPurchasedSkus()
                    queryPurchases(true)
                }
                billingView.onBillingSetupFinished(billingResult)
            }

            override fun onBillingServiceDisconnected() {
                LogHelper.debug("BillingPresent", "onBillingServiceDisconnected")
            }
        })

        helper.purchaseListener = (object : PurchasesUpdatedListener {
            override fun onPurchasesUpdated(billingResult: BillingResult<Map<String, Purchase>>) {
                billingView.onPurchasesUpdated(billingResult)
                // For code 7 the update payload is not verified; owned purchases are queried again
                // and verified with initial=false instead.
                if (billingResult.code == 7) {
                    queryPurchases(false)
                } else if (billingResult.isSuccess) {
                    verifyPurchases(billingResult.value, false, true)
                } else {
                    // Any other unsuccessful code ends the purchase flow, so the blocking dialog
                    // is closed.
                    loadingDialog?.dismiss()
                }
            }
        })

        helper.consumeListener = (object : ConsumeCallback {
            override fun onConsumed(billingResult: BillingResult<String>) {
                // 清理消耗品
                if (billingResult.isSuccess) {
                    LogHelper.debug("BillingPresent", "ConsumeToken" + billingResult.value)
                    // Removes every cached purchase whose token equals the consumed token, so the
                    // item stops showing as owned in the next notifySkuItems. Removing through the
                    // iterator avoids a ConcurrentModificationException.
                    val iterator = purchases.iterator()
                    while (iterator.hasNext()) {
                        val purchase = iterator.next().value
                        if (TextUtils.equals(purchase.purchaseToken, billingResult.value)) {
                            iterator.remove()
                        }
                    }
                }
                billingView.onConsumeResult(billingResult)
            }
        })

        helper.skuDetailsListener = (object : SkuDetailsListener {
            override fun onSkuDetailsLoaded(billingResult: BillingResult<Map<String, SkuDetails>>) {
                // A failed or empty result skips the merge but still notifies the view and
                // rewrites the disk cache below.
                val skuDetailsMap = if (billingResult.isSuccess) billingResult.value else null
                if (skuDetailsMap != null && !skuDetailsMap.isEmpty()) {
                    // 把 sku details 与原有的 sku 融合
                    val placements = groupIabSkusByPlacement()
                    // Store details are keyed by productId and matched against the server SKUs of
                    // every placement, so a productId configured in two placements gets a merged
                    // SkuItem in each.
                    for (placement in placements.keys) {
                        val skuMap = placements[placement]
                        if (skuMap.isNullOrEmpty()) {
                            continue
                        }
                        for (sku in skuMap.keys) {
                            val skuDetails = skuDetailsMap[sku] ?: continue
                            @Suppress("UNCHECKED_CAST")
                            val skuItemMap = (skuItems[placement.value] as MutableMap<String, SkuItem>?) ?: HashMap()
                            val item = SkuItem.parse(skuMap[sku])
                                    .mergeStoreSku(skuDetails)
                            skuItemMap[sku] = item
                            skuItems[placement.value] = skuItemMap
                        }
                    }

                    // 缓存货币代码
                    val firstDetails = skuDetailsMap.entries.iterator().next().value
                    // The currency comes from whichever entry the details map yields first, and
                    // gp_currency is written only when that value differs from the stored one.
                    if (firstDetails != null && !TextUtils.isEmpty(firstDetails.priceCurrencyCode) &&
                            !TextUtils.equals(ConfigPreferences.getInstance().getString("gp_currency"),
                                    firstDetails.priceCurrencyCode)) {
                        ConfigPreferences.getInstance().putString("gp_currency", firstDetails.priceCurrencyCode)
                    }
                }
                // Notifies even when nothing merged, so the view still receives the previous
                // lists. The whole map is then serialized with fastjson under cache_key_bsi, which
                // loadSkuItems reads on the next fetch.
                notifySkuItems()

                // 保存skuItems列表
                ResponseCache.getInstance().put("cache_key_bsi",
                        JSON.toJSON(skuItems).toString().toByteArray())
            }
        })

        helper.purchaseHistoryListener = (object : PurchaseHistoryListener {
            override fun onPurchaseHistoryLoaded(billingResult: BillingResult<Map<String, PurchaseHistoryRecord>>) {
                // Once a non-null history is stored, the history check in notifySkuItems stops
                // holding back probation SKUs, so this notify call can publish the lists.
                BillingRestore.instance.purchaseHistory = billingResult.value
                notifySkuItems()
            }
        })
    }

    /**
     * Rebuilds skuItems from the current server SKU list, carrying over cached store data through
     * mergeCachedSku by productId; placements and SKUs that are no longer configured are dropped.
     * With no server SKUs, the map is left as it is and only the notify runs.
     */
    private fun rebuildSkuItems() {
        val placements = groupIabSkusByPlacement()
        if (placements.isEmpty()) {
            notifySkuItems()
            return
        }

        // Snapshot taken before skuItems is cleared, because the merge below reads the old items.
        val cachedSkuItems = flattenSkuItems()

        val allSkuItems = LinkedHashMap<Int, Map<String, SkuItem>>()
        for (placement in placements.keys) {
            val skuItemMap = LinkedHashMap<String, SkuItem>()
            val iabSkus = placements[placement]?.values ?: continue
            for (iabSku in iabSkus) {
                val skuItem = SkuItem.parse(iabSku)
                        .mergeCachedSku(cachedSkuItems[iabSku.productId])
                skuItemMap[iabSku.productId] = skuItem
            }
            allSkuItems[placement.value] = skuItemMap
        }
        // Cleared and refilled in place rather than replaced, since skuItems is a val that outside
        // code reads.
        skuItems.clear()
        skuItems.putAll(allSkuItems)
        notifySkuItems()
    }

    // 按商品类型查询 Google Play 商品详情
    private fun collectPurchasedSkus() {
        // Skipped until the helper is ready; the setup callback calls this again after a
        // successful connect.
        if (!helper.isReady) {
            return
        }
        // Issues one querySkuDetails per SkuType, matching each SKU's lowercased type against the
        // type key; a type with no SKUs is still queried, with an empty list.
        for (skuType in SkuType.values()) {
            val skuMap = flattenIabSkus()
            val skus: MutableList<String> = ArrayList()
            if (!skuMap.isEmpty()) {
                for (sku in skuMap.values) {
                    if (TextUtils.equals(sku.type.lowercase(Locale.US), skuType.key)) {
                        skus.add(sku.productId)
                    }
                }
            }
            helper.querySkuDetails(skus, skuType)
        }
    }

    /**
     * Merges all placements into one productId map; if a product sits in several placements, the
     * last placement iterated wins.
     */
    private fun flattenIabSkus(): Map<String, IabSku> {
        val skuMap = HashMap<String, IabSku>()
        val placements = groupIabSkusByPlacement()
        if (!placements.isEmpty()) {
            for (subMap in placements.values) {
                skuMap.putAll(subMap)
            }
        }
        return skuMap
    }

    /**
     * Entry point for loading products. Without third-party payment it connects and reads the
     * cache immediately. Otherwise it waits for the channel check, and only a failed check or a
     * Google Play channel goes on to the helper.
     */
    fun fetchSkuItems() {
        // 非第三方支付时直接连接 Google Play 并读取缓存
        if (!UserCenter.instance.getMainInfoOrDefault().isThirdPartyPayment) {
            helper.connect()
            loadSkuCache()
            return
        }

        channel.resultCallback = onChannelsChecked@{
            // For example, a successful check that selects a non-Google Play channel shows that
            // channel's SKU groups directly and never connects the helper.
            if (it && !channel.isGooglePlay()) {
                // 非 Google Play 渠道，直接展示渠道的商品分组，不加载 sku 详情。
                billingView.onSkuItemsLoaded(channel.currentChannel?.getSkuGroups());
                return@onChannelsChecked;
            }

            helper.connect();
            loadSkuCache()
        }

        // 核查渠道可用性
        channel.loadChannels();
    }

    /**
     * Tears down the helper, the channel, the dialog and pending Rx requests, and empties the
     * shared maps; the disk cache under cache_key_bsi is kept.
     */
    fun release() {
        helper.release()
        channel.release();
        channel.release();
        loadingDialog?.cancel()
        ChatUtils.disposeAll(disposables)
        purchases.clear()
        skuItems.clear()
    }

    /**
     * Needs skuItem.skuDetails to be set already; any type other than INAPP or SUBS launches
     * nothing.
     */
    private fun launchBilling(skuItem: SkuItem, sType: SkuType) {
        if (sType == SkuType.INAPP) {
            helper.purchase(context, skuItem.skuDetails)
        } else if (sType == SkuType.SUBS) {
            helper.subscribe(context, skuItem.skuDetails)
        }
    }

    /**
     * An empty productId is ignored silently here, while startPurchase reports it to the view as
     * BillingResult(6).
     */
    fun purchase(activity: Activity, skuItem: SkuItem) {
        if (skuItem.productId.isNullOrEmpty()) {
            return
        }
        if (UserCenter.instance.getMainInfoOrDefault().isThirdPartyPayment) {
            channel.pay(activity, skuItem);
        } else {
            startPurchase(activity, skuItem);
        }
    }

    /**
     * Also invoked by PayChannelManager through the lambda given at construction, so channel
     * payments that fall back to the store come through here.
     */
    fun startPurchase(activity: Activity, skuItem: SkuItem) {
        if (skuItem.productId.isNullOrEmpty()) {
            billingView.onPurchasesUpdated(BillingResult(6));
            return;
        }
        // Before setup completes, the view is asked to showLearnMore instead of opening a purchase
        // flow.
        if (!helper.isReady) {
            billingView.showLearnMore(skuItem);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
        }
        loadingDialog?.setCancelable(false)
        val skuType = skuItem.type
        if (skuItem.skuDetails != null) {
            launchBilling(skuItem, skuType)
        } else {
            // Missing details are fetched for this one product and only the first result is used;
            // an empty result shows product_not_on_sale and closes the dialog.
            val skus = ArrayList<String>()
            skus.add(skuItem.productId)
            helper.fetchSkuDetails(skus, skuType) { billingResult, skuDetailsList ->
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    ToastUtil.showLong(activity,
                            ResUtils.getString(R.string.product_not_on_sale))
                    loadingDialog?.dismiss()
                    return@fetchSkuDetails
                }

                skuItem.skuDetails = skuDetailsList[0]
                if (skuItem.skuDetails != null) {
                    launchBilling(skuItem, skuType)
                }
            }
        }
    }

    /**
     * A null or empty map does nothing. Each purchase whose first sku matches a configured IabSku
     * is submitted for server verification with its own VerifyCallback; the rest are cached and
     * saved but not verified. onPurchaseVerifyStart fires only if at least one request was
     * submitted, while onPurchaseVerifyEnd and dialog dismissal run as soon as submission
     * finishes.
     */
    private fun verifyPurchases(purchaseMap: Map<String, Purchase>?, initial: Boolean, eventPost: Boolean) {
        if (purchaseMap != null && !purchaseMap.isEmpty()) {
            val iabSkuMap = flattenIabSkus()
            // Caching first lets notifySkuItems attach these purchases to their items before any
            // verification result arrives.
            cachePurchases(purchaseMap)
            saveOrders(purchaseMap)
            val purchaseList: Collection<Purchase> = purchaseMap.values
            var enable = false
            for (purchase in purchaseList) {
                // A purchase is identified only by the first entry of its skus list.
                val iabSku = iabSkuMap[purchase.skus[0]] ?: continue
                val skuItem = flattenSkuItems()[iabSku.productId] as SkuItem
                val callback = VerifyCallback(iabSku, purchase, purchaseList, initial, skuItem);
                var request = ChatUtils.submitIabVerify(purchase.skus[0], purchase.purchaseToken,
                        purchase.signature, iabSku.type, callback);
                if (null != request) {
                    // Kept so that release can dispose the pending request.
                    disposables.add(request)
                }
                enable = true;
            }
            if (enable) {
                billingView.onPurchaseVerifyStart(initial)
            }
            billingView.onPurchaseVerifyEnd(initial)
            loadingDialog?.dismiss()
        }
    }

    // 为有对应商品的订单建立本地记录
    private fun saveOrders(purchaseMap: Map<String, Purchase>?) {
        if (purchaseMap.isNullOrEmpty()) {
            return
        }
        for (entry in purchaseMap.entries) {
            val purchase = entry.value
            // The lookup uses the flattened items, so a purchase whose product is not in skuItems
            // gets no record here; VerifyCallback.saveOrder creates one later if getOrder finds
            // none.
            val skuItem = flattenSkuItems()[purchase.skus[0]]
            if (skuItem != null) {
                val order = ChatUtils.buildGooglePayRecord(purchase, skuItem)
                OrderRepository.getInstance().createOrder(order)
            }
        }
    }

    /**
     * Reads the cached map off the main thread and, when it is not empty, installs it and rebuilds
     * against the current server SKUs; errors are only printed. If no server SKUs are known yet,
     * main info is fetched, and the rebuild and details query run when its status is 1.
     */
    private fun loadSkuCache() {
        disposables.add(ChatUtils.subscribeIoObserveMain(
                Observable.just("cache_key_bsi").map { loadSkuItems() },
                { map: Map<Int, Map<String, SkuItem>> ->
                    if (map.isNotEmpty()) {
                        skuItems.clear()
                        skuItems.putAll(map)
                        rebuildSkuItems()
                    }
                }
        ) { obj: Throwable -> obj.printStackTrace() })

        if (groupIabSkusByPlacement().isEmpty()) {
            // 本地没缓存main info
            UserCenter.instance.getMainInfo(object : ValueCallback<MainInfoResponse?> {
                override fun onValue(it: MainInfoResponse?) {
                    if (it!!.status == 1) {
                        rebuildSkuItems()
                        collectPurchasedSkus()
                    }
                }
            })
        }
    }

    /**
     * Holds back publishing while a probation SKU is unowned and no history exists. Example: the
     * first call requests subs history and returns; the history listener then stores the result
     * and calls this again, which publishes the lists.
     */
    private fun notifySkuItems() {
        var probation: Boolean = false
        // Check Probation first, we need fetch purchase history
        val skuMap = skuItems[placement]
        if (!skuMap.isNullOrEmpty()) {
            for (skuItem in skuMap.values) {
                if (skuItem.isProbation
                    && purchases[skuItem.productId] == null
                    && BillingRestore.instance.purchaseHistory == null
                ) {
                    if (!probationSent.get()) {
                        helper.queryPurchaseHistory("subs")
                        probationSent.set(true)
                    }
                    probation = true
                }
            }
        }

        // There are probation skus. Let's wait for purchase history ready.
        if (probation) {
            return
        }

        // Shows active items plus any item the user owns, each tagged with its purchase and
        // placement and sorted ascending by priority, so priorities 3, 1, 2 come out as 1, 2, 3.
        val skuItems = HashMap<Int, List<SkuItem>>()
        for (placement in this.skuItems.keys) {
            val items: MutableList<SkuItem> = ArrayList()
            val skuMap = this.skuItems[placement]
            if (skuMap != null) {
                for (skuItem in skuMap.values) {
                    if (skuItem.isActive || purchases[skuItem.productId] != null) {
                        skuItem.purchase = purchases[skuItem.productId]
                        skuItem.skuPlacement = placement
                        items.add(skuItem)
                    }
                }
            }
            if (!items.isEmpty()) {
                items.sortWith { sku1, sku2 -> sku1.priority - sku2.priority }
            }
            skuItems[placement] = items
        }

        // The lists are built fresh, so later changes to the skuItems maps do not alter what the
        // view receives.
        mainHandler.post(object : Runnable {
            override fun run() {
                billingView.onSkuItemsLoaded(skuItems)
            }
        })
    }

    /**
     * In-app purchases are always verified. Subscriptions are only cached for users with isVip2
     * set, and verified for everyone else.
     */
    private fun queryPurchases(initial: Boolean) {
        verifyPurchases(helper.queryPurchases("inapp"), initial, false)
        if (UserStatus.isVip2) {
            // 已经是订阅用户，订阅订单只缓存，不再校验
            loadingDialog?.dismiss()
            cachePurchases(helper.queryPurchases("subs"))
        } else {
            verifyPurchases(helper.queryPurchases("subs"), initial, false)
        }
    }

    /**
     * Adds purchases or overwrites them by key; notifies only once skuItems has content, because
     * before that no item can take a purchase.
     */
    private fun cachePurchases(purchases: Map<String, Purchase>) {
        if (purchases.isEmpty()) {
            return
        }
        this.purchases.putAll(purchases)
        if (!skuItems.isEmpty()) {
            notifySkuItems()
        }
    }

    /**
     * Builds a new map on every call, and the last placement wins when a productId repeats, so
     * callers inside loops rebuild it each time.
     */
    private fun flattenSkuItems(): Map<String, SkuItem> {
        val merged = HashMap<String, SkuItem>()
        for (skuItemMap in this.skuItems.values) {
            merged.putAll(skuItemMap)
        }
        return merged
    }

    /**
     * Server SKUs whose placement has no entry in SkuPlacement.map are dropped; within one
     * placement, a repeated productId keeps the later entry.
     */
    private fun groupIabSkusByPlacement(): Map<SkuPlacement, Map<String, IabSku>> {
        val placementGroup = HashMap<SkuPlacement, MutableMap<String, IabSku>>()
        val mainInfo = UserCenter.instance.getMainInfoOrDefault()
        if (mainInfo != null && mainInfo.iabSkus != null) {
            for (iabSku in mainInfo.iabSkus) {
                val skNum = SkuPlacement.map[iabSku.placement] ?: continue
                val skuMap = placementGroup[skNum] ?: HashMap()
                skuMap[iabSku.productId] = iabSku
                placementGroup[skNum] = skuMap
            }
        }
        return placementGroup
    }

    fun onEvent(event: String) {
    }

    /**
     * One instance exists per submitted purchase; purchases is the whole batch and is used only to
     * decide whether this result closes the flow.
     */
    inner class VerifyCallback(
        private val iabSku: IabSku,
        private val purchase: Purchase,
        private val purchases: Collection<Purchase>,
        private val isInitial: Boolean,
        private val skuItem: SkuItem
    ) : ValueCallback<IABVerifyResponse?> {

        /**
         * Loads the order by orderId, creating it from the purchase if absent, then increments
         * checkCount, sets status 1 or 0 from verified and stamps the time. Tracking events go out
         * at most once per order, guarded by the tracked flag and by addOrderIdIfAbsent returning
         * true.
         */
        private fun saveOrder(purchase: Purchase?, skuItem: SkuItem?, verified: Boolean) {
            val repository = OrderRepository.getInstance()
            repository.getOrder(purchase!!.orderId, object : ValueCallback<Order?> {
                override fun onValue(it: Order?) {
                    val order: Order
                    if (null == it) {
                        order = ChatUtils.buildGooglePayRecord(purchase, skuItem)
                        val repository = OrderRepository.getInstance()
                        repository.createOrder(order)
                    } else {
                        order = it
                    }
                    // Every attempt counts: a failed check followed by a successful one leaves
                    // checkCount at 2 and status at 1.
                    order.checkCount++
                    order.status = if (verified) 1 else 0
                    order.lastModifyTimestamp = System.currentTimeMillis()
                    if (verified && !order.tracked) {
                        val repository = OrderRepository.getInstance()
                        if (repository.addOrderIdIfAbsent(order.orderId)) {
                            FacebookSdk2.logPurchase(order.channelName, order.productId,
                                order.productType, PriceUtils.toAmount(order.price), order.currency, UserCenter.currentLoginUser?.country)
                            AdjustSdk.trackPurchase(PriceUtils.toAmount(order.price),
                                order.currency, order.orderId);
                            PurchaseTracker.trackPurchase(order.orderId, order.channelName, order.productId,
                                order.productType, PriceUtils.toAmount(order.price), order.currency, UserCenter.currentLoginUser?.country)
                            order.tracked = true;
                        }
                    }
                    OrderRepository.getInstance().updateOrder(order)
                }
            })
        }

        /**
         * On success, the returned account replaces the current one and main info is fetched
         * again. Only inapp purchases are consumed, and the consume listener then removes them
         * from purchases.
         */
        override fun onValue(iABVerifyResponse: IABVerifyResponse?) {
            if (ChatUtils.isVerifySuccess(iABVerifyResponse)) {
                UserCenter.instance.setAccount(iABVerifyResponse?.userAccount)
                UserCenter.instance.fetchMainInfo(null)
                if (TextUtils.equals(iabSku.type.lowercase(Locale.US), SkuType.INAPP.key)) {
                    helper.consumePurchase(purchase)
                }
                // purchase verify success
                saveOrder(purchase, skuItem, true)
            } else {
                // purchase verify failed
                saveOrder(purchase, skuItem, false)
            }
            // Only a single-purchase batch reports its result and closes the dialog from here; in
            // a larger batch these calls are skipped, and the view gets only the end call that
            // verifyPurchases already made.
            if (purchases.size == 1) {
                billingView.onPurchaseVerifyResult(iABVerifyResponse, isInitial,
                        SkuType.valueOf(iabSku.type.uppercase(Locale.US)), purchase)
                billingView.onPurchaseVerifyEnd(isInitial)
                mainHandler.post(object : Runnable {
                    override fun run() {
                        loadingDialog?.dismiss()
                    }
                })
            }
        }
    }

    companion object CacheLoader {
        /**
         * Runs on the IO side of loadSkuCache. It prefers the cache file when it is longer than 2
         * bytes and otherwise falls back to the bundled bi_default.json; text of length 1 or less,
         * or any exception while reading or parsing, yields an empty map.
         */
        fun loadSkuItems(): Map<Int, Map<String, SkuItem>> {
            try {
                // 先查看是否有接口缓存下来的数据
                val cachedData: ByteArray? = ResponseCache.getInstance().readFile("cache_key_bsi");
                val itemJson: String
                if (cachedData != null && cachedData.size > 2) {
                    itemJson = String(cachedData);
                } else {
                    // 查看是否有本地兜底数据
                    itemJson = FileHelper.readFromAsset(AppSetup.getContext(), "bi_default.json");
                }
                // 使用缓存里的bi数据
                if (!TextUtils.isEmpty(itemJson) && itemJson.length > 1) {
                    return JSON.parseObject(itemJson, object : TypeReference<MutableMap<Int, MutableMap<String, SkuItem>>>() {})
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return HashMap()
        }
    }

}
