/*
 * Wraps a single Play Billing client and turns its asynchronous callbacks into this module's
 * BillingResult objects, which go to whichever listener fields are set when each response arrives.
 * The client is built once in init from the application context. connect() must succeed before the
 * query, purchase and consume calls do useful work. Connection progress is kept in serviceState,
 * and once a connection has succeeded, later setup failures schedule a limited number of retries
 * on the main looper. Purchases are filtered by signature against encodeKey and keyed by their
 * first sku, and release() cancels retries, ends the connection and drops every listener.
 */
package com.fendelix.chat.module.billing.bi

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.fendelix.chat.module.billing.bi.iab.model.BillingResult
import com.fendelix.chat.module.billing.bi.iab.model.SkuType
import com.fendelix.chat.module.billing.bi.security.SignatureVerifier
import com.fendelix.chat.module.billing.bi.security.listener.BillingSetupListener
import com.fendelix.chat.module.billing.bi.security.listener.ConsumeCallback
import com.fendelix.chat.module.billing.bi.security.listener.PurchaseHistoryListener
import com.fendelix.chat.module.billing.bi.security.listener.PurchasesUpdatedListener
import com.fendelix.chat.module.billing.bi.security.listener.SkuDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Billing helper. Wrap a BillingClient instance. Provide convenient api
 * to operate billing process
 */
class BillingHelper(context: Context, private val encodeKey: String) {
    /**
     * STOP is both the starting state and the state after release(). connect() acts only from
     * STOP, DISCONNECTED or ERROR, so it ignores calls made while CONNECTING, CONNECTED or
     * UNAVAILABLE.
     */
    enum class ServiceState {
        STOP, CONNECTING, CONNECTED, DISCONNECTED, UNAVAILABLE, ERROR
    }

    /**
     * Assigned in init, and every use goes through ?., so with no client the asynchronous requests
     * are simply not sent.
     */
    private var billingClient: BillingClient? = null
    /**
     * Written by connect(), release() and onBillingSetupFinished. Because it is a public var,
     * outside code can also set it and so allow or block connect().
     */
    var serviceState = ServiceState.STOP
    /**
     * Listener fields are read when each callback fires, not when the request is made, so
     * replacing or clearing one redirects or drops responses already in flight.
     */
    var setupListener: BillingSetupListener? = null
    var consumeListener: ConsumeCallback? = null
    var purchaseListener: PurchasesUpdatedListener? = null
    var skuDetailsListener: SkuDetailsListener? = null
    var purchaseHistoryListener: PurchaseHistoryListener? = null

    // auto reconnect
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Reconnect attempts left. It starts at 0, so a setup failure before any successful connection
     * is never retried. Each OK setup refills it to 1 with an Activity context or 5 otherwise, and
     * retryRunnable spends one per attempt.
     */
    var retryCount = 0
    /**
     * Constant true, so the reconnect branch in onBillingSetupFinished is always evaluated.
     */
    val isReconnectEnabled = true
    /**
     * Set by release() and never reset in this class; once true, no further retry is scheduled
     * even if connect() is called again.
     */
    val connectionPending = AtomicBoolean(false)
    /**
     * Fixed at construction and used only to choose the retry budget.
     */
    val isActivityContext: Boolean = context is Activity

    /**
     * Reflects only the last setup result recorded here, while isReady asks the client itself, so
     * the two can differ.
     */
    val isConnected: Boolean
        get() = serviceState == ServiceState.CONNECTED // just check connected state, not ready state

    val isReady: Boolean
        get() = if (billingClient != null) billingClient!!.isReady else false // check true ready state

    /**
     * Posted with a 3 second delay on the main looper. Example: with a budget of 5, an ERROR setup
     * leads to count 4 and a new connect(); each further ERROR result schedules again until the
     * count reaches 0.
     */
    val retryRunnable = Runnable {
        retryCount--
        connect()
    }

    /////////////////////////////consume one-time consumable sku purchase/////////////////////////////
    fun consumePurchase(purchase: Purchase?) {
        // A null purchase throws IllegalArgumentException, but an empty token is reported through
        // consumeListener as DEVELOPER_ERROR instead.
        if (purchase == null) {
            throw IllegalArgumentException("purchase is null, cannot consume.")
        }
        val token = purchase.purchaseToken
        if (TextUtils.isEmpty(token)) {
            consumeListener?.onConsumed(BillingResult(token, BillingClient.BillingResponseCode.DEVELOPER_ERROR))
        } else {
            val consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(token).build()
            // The outcome arrives later in consumeResponseListener, which passes it on with the
            // token to consumeListener.
            billingClient?.consumeAsync(consumeParams, consumeResponseListener)
        }
    }

    /////////////////////////////query purchased skus/////////////////////////////
    fun queryPurchases(skuType: String): Map<String, Purchase> {
        // Synchronous read from the client. A null client or a null list yields an empty map, and
        // purchases that fail the signature check are left out.
        val result = billingClient?.queryPurchases(skuType)
        return buildPurchaseMap(
            result?.purchasesList
        )
    }

    ///////////////////////////////// subscribe/purchase subscription /////////////////////////////////


    fun subscribe(context: Context, skuDetails: SkuDetails) {
        // Throws IllegalArgumentException if context is not an Activity, before anything is
        // launched.
        requireActivity(context, "invalid context to subscribe sku.")
        val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        // This code only tells whether the flow was launched, with -1 standing for no client; the
        // purchases themselves come later through purchasesUpdatedListener.
        val responseCode = billingClient?.launchBillingFlow(context as Activity, billingFlowParams)?.responseCode?:-1
        if (purchaseListener != null) {
            // Sent right away with null data, so purchaseListener receives both this launch result
            // and the later map of purchases.
            val result = BillingResult<Map<String, Purchase>>(null, responseCode)
            purchaseListener?.onPurchasesUpdated(result)
        }
    }

    /**
     * Same steps as subscribe(); only the nullable context differs, and a null context fails the
     * Activity check.
     */
    fun purchase(context: Context?, skuDetails: SkuDetails) {
        requireActivity(context, "invalid context to purchase sku.")
        val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        val responseCode = billingClient?.launchBillingFlow(context as Activity, billingFlowParams)?.responseCode?:-1
        if (purchaseListener != null) {
            val result = BillingResult<Map<String, Purchase>>(null, responseCode)
            purchaseListener?.onPurchasesUpdated(result)
        }
    }

    /////////////////////////////////// query sku details from sku list /////////////////////////////
    fun querySkuDetails(skuList: List<String>, skuType: SkuType) {
        // Results reach skuDetailsListener through skuDetailsResponseListener.
        fetchSkuDetails(skuList, skuType, skuDetailsResponseListener)
    }

    /**
     * Lets a caller supply its own response listener in place of the shared one.
     */
    fun fetchSkuDetails(
        skuList: List<String>, skuType: SkuType,
        skuDetailsResponseListener: SkuDetailsResponseListener
    ) {
        // any failure while querying is reported to the listener as an error response
        try {
            // An empty list sends no request, and the listener is never called.
            if (skuList.isNotEmpty()) {
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(skuType.key)
                    .build()
                // With a null client nothing is sent, and the listener is not called either.
                billingClient?.querySkuDetailsAsync(params, skuDetailsResponseListener)
            }
        } catch (e: Exception) {

            // Carries only an ERROR code, and the sku list passed with it is null.
            val msg = com.android.billingclient.api.BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.ERROR)
                .build()
            skuDetailsResponseListener.onSkuDetailsResponse(msg, null)
        }

    }

    /////////////////////////////query purchase history/////////////////////////////
    fun queryPurchaseHistory(skuType: String) {
        // Records reach purchaseHistoryListener through historyResponseListener.
        billingClient?.queryPurchaseHistoryAsync(skuType, historyResponseListener)
    }

    ////////////////////////////////connect with google google play/////////////////////////////////
    fun connect() {
        if (serviceState == ServiceState.STOP || serviceState == ServiceState.DISCONNECTED
            || serviceState == ServiceState.ERROR
        ) {
            // Set before starting so that repeated calls during setup are ignored until
            // onBillingSetupFinished stores the outcome.
            serviceState = ServiceState.CONNECTING
            billingClient?.startConnection(stateListener)
        }
    }

    fun release() {
        // Set first so a setup callback arriving during teardown cannot schedule a retry.
        connectionPending.set(true)
        handler.removeCallbacks(retryRunnable)
        billingClient?.endConnection()
        // With the state back at STOP, connect() would start again, but connectionPending stays
        // true, so no automatic retry follows.
        serviceState = ServiceState.STOP
        setupListener = null
        consumeListener = null
        purchaseListener = null
        skuDetailsListener = null
        purchaseHistoryListener = null
    }

    /////////////////////////////some function for reuse/////////////////////////////
    private fun requireActivity(context: Context?, msg: String) {
        require(context is Activity) {msg}
    }

    /**
     * Drops each purchase whose originalJson and signature fail verification with encodeKey.
     * Entries are keyed by the first sku only; when two purchases share it, the later one in the
     * list wins.
     */
    private fun buildPurchaseMap(purchases: List<Purchase>?): Map<String, Purchase> {
        val purchaseMap: MutableMap<String, Purchase> = HashMap()
        if (purchases != null) {
            for (purchase in purchases) {
                // validate signature
                if (!SignatureVerifier.isSignatureValid(encodeKey,
                        purchase.originalJson, purchase.signature)
                ) {
                    continue
                }
                val sku = purchase.skus[0]
                purchaseMap[sku] = purchase
            }
        }
        return purchaseMap
    }

    /////////////////////////////callback/////////////////////////////
    private val consumeResponseListener = ConsumeResponseListener { billingResult, purchaseToken ->
        if (consumeListener != null) {
            // Passes on the token from the client's callback so the caller can match the result to
            // its consume request.
            val result = BillingResult(purchaseToken, billingResult.responseCode)
            consumeListener?.onConsumed(result)
        }
    }

    private val stateListener: BillingClientStateListener = object : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
            // Only forwards the event; serviceState is not changed here, and no retry is scheduled
            // on this path.
            if (setupListener != null) {
                setupListener!!.onBillingServiceDisconnected()
            }
        }

        override fun onBillingSetupFinished(billingResult: com.android.billingclient.api.BillingResult) {
            // Built from the response code alone, with no data.
            val result = BillingResult<Any>(billingResult.responseCode)
            // The listener runs before serviceState is updated, so inside that callback the state
            // still reads CONNECTING.
            if (setupListener != null) {
                setupListener!!.onBillingSetupFinished(result)
            }
            // Maps the code to a state: OK gives CONNECTED with a fresh retry budget,
            // BILLING_UNAVAILABLE gives UNAVAILABLE, and any code not listed, such as
            // DEVELOPER_ERROR, gives ERROR.
            if (result.code == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                serviceState = ServiceState.DISCONNECTED
            } else if (result.code == BillingClient.BillingResponseCode.OK) {
                serviceState = ServiceState.CONNECTED
                retryCount = if (isActivityContext) 1 else 5
            } else if (result.code == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                serviceState = ServiceState.UNAVAILABLE
            } else {
                serviceState = ServiceState.ERROR
            }
            if (isReconnectEnabled) {
                // Retries only when the helper has not been released, attempts remain, and the
                // state is DISCONNECTED or ERROR; UNAVAILABLE gets no retry.
                if (!connectionPending.get() && retryCount > 0
                    && (serviceState == ServiceState.DISCONNECTED
                            || serviceState == ServiceState.ERROR)
                ) {
                    // Removing the callback first keeps at most one retry pending on the handler.
                    handler.removeCallbacks(retryRunnable)
                    handler.postDelayed(
                        retryRunnable,
                        TimeUnit.SECONDS.toMillis(3).toLong()
                    )
                }
            }
        }
    }

    private val purchasesUpdatedListener =
        com.android.billingclient.api.PurchasesUpdatedListener { billingResult, purchases ->
            if (purchaseListener != null) {
                // Purchases from a billing flow pass through the same signature filter as
                // queryPurchases().
                val result = BillingResult(buildPurchaseMap(purchases), billingResult.responseCode)
                purchaseListener!!.onPurchasesUpdated(result)
            }
        }

    private val skuDetailsResponseListener =
        SkuDetailsResponseListener { billingResult, skuDetailsList ->
            if (skuDetailsListener != null) {
                // Keyed by sku. A null list gives an empty map, which is still sent with the
                // response code.
                val skuDetailsMap: MutableMap<String, SkuDetails> = HashMap()
                if (skuDetailsList != null) {
                    for (skuDetails in skuDetailsList) {
                        val sku = skuDetails.sku
                        skuDetailsMap[sku] = skuDetails
                    }
                }
                val result: BillingResult<Map<String, SkuDetails>> = BillingResult(skuDetailsMap, billingResult.responseCode)
                skuDetailsListener?.onSkuDetailsLoaded(result)
            }
        }

    private val historyResponseListener =
        PurchaseHistoryResponseListener { billingResult, purchases ->
            if (purchaseHistoryListener != null) {
                // History records are keyed by their first sku with no signature check, and a
                // later record with the same sku replaces an earlier one.
                var purchaseHistoryMap: MutableMap<String, PurchaseHistoryRecord> = HashMap()
                purchases?.forEach {
                    val sku = it.skus[0]
                    purchaseHistoryMap[sku] = it
                }
                val result: BillingResult<Map<String, PurchaseHistoryRecord>> = BillingResult(purchaseHistoryMap, billingResult.responseCode)
                purchaseHistoryListener?.onPurchaseHistoryLoaded(result)
            }

        }

    init {
        // The client gets the application context, and only isActivityContext records which kind
        // of context was passed in.
        require(context.applicationContext != null) { "Please provide a valid Context." }

        // Purchase updates from launched flows go to purchasesUpdatedListener, which is declared
        // above this init block and so is already initialized when the builder runs.
        billingClient = BillingClient.newBuilder(context.applicationContext)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }
}
