/*
 * Base ViewModel that connects an Activity to a BillingPresent and reports SKU lists, paying state
 * and purchase outcomes through LiveData. setUp must run first, because fetching, purchasing and
 * the connection check all go through activity and billingPresent. Outcomes arrive by two routes:
 * recharge broadcasts are reported as "WebPay", and onPurchaseVerifyResult is reported as
 * "GooglePlay". Both routes clear currentSkuItem. The broadcast receiver is registered at
 * construction, and onCleared unregisters it and releases the presenter.
 */
package com.fendelix.chat.module.billing

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.data.model.billing.iab.IABVerifyResponse
import com.fendelix.chat.module.billing.bi.BillingListener
import com.fendelix.chat.module.billing.bi.BillingPresent
import com.fendelix.chat.module.billing.bi.RechargeBroadcasts
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.billing.bi.iab.model.BillingResult
import com.fendelix.chat.module.billing.bi.iab.model.SkuType
import com.fendelix.chat.module.helper.RewardCountDownManager
import com.fendelix.chat.util.UiUtils
import com.android.billingclient.api.Purchase

abstract class PurchaseViewModel : ViewModel(), BillingListener {
    var activity: Activity? = null

    var billingPresent: BillingPresent? = null

    val resultLiveData = MutableLiveData<PurchaseResult>()

    val itemsLiveData = MutableLiveData<List<SkuItem>>()

    val payingStateLiveData = MutableLiveData<Boolean>()

    var currentSkuItem: SkuItem? = null

    /**
     * A result is posted only when the intent's source matches the presenter's currency, but
     * currentSkuItem is cleared on every broadcast.
     */
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val broadcasts = RechargeBroadcasts
            val currency = billingPresent?.channel?.currency
            if (broadcasts.isSourceMatch(intent, currency)) {
                val result = if (broadcasts.isSuccess(intent)) {
                    // A successful recharge cancels the reward countdown before the result is
                    // posted.
                    RewardCountDownManager.obtain().cancelCountDown()
                    PurchaseResult(true, "WebPay")
                } else {
                    PurchaseResult(false, "WebPay")
                }
                resultLiveData.value = result
            }
            currentSkuItem = null
        }
    }

    init {
        // Registered in init, so each instance listens from construction until onCleared.
        RechargeBroadcasts.register(broadcastReceiver)
    }

    /**
     * The currency stored on the channel here is the value the receiver later uses to match
     * broadcasts.
     */
    fun setUp(activity: Activity, fragmentManager: FragmentManager?, currency: String?) {
        this.activity = activity
        billingPresent = BillingPresent(activity, this).apply {
            channel.fragmentManager = fragmentManager
            channel.currency = currency
        }
    }

    fun fetchSkuItem(showProgress: Boolean) {
        // This is a no-op before setUp or after the activity dies. The paying state is set only
        // after the fetch is requested.
        if (!UiUtils.isActivityAlive(activity)) {
            return
        }
        billingPresent?.fetchSkuItems()
        payingStateLiveData.value = showProgress
    }

    /**
     * Returns false when setUp was not called or the presenter has no helper.
     */
    open fun isConnected(): Boolean = billingPresent?.helper?.isConnected ?: false

    override fun showLearnMore(item: SkuItem?) {
        activity?.let { UiUtils.showDismissibleDialog(it) }
    }

    fun onSkuItemClick(skuItem: SkuItem?, scene: String? = null) {
        if (!UiUtils.isActivityAlive(activity) || skuItem == null) {
            return
        }
        // The item is remembered so that a later verify result can be matched to this purchase.
        currentSkuItem = skuItem
        if (scene != null) {
            billingPresent?.onEvent(scene)
        }
        // A per-user flag chooses between the presenter's purchase and startPurchase paths.
        if (UserCenter.instance.getMainInfoOrDefault().isThirdPartyPayment) {
            billingPresent?.purchase(activity!!, skuItem)
        } else {
            billingPresent?.startPurchase(activity!!, skuItem)
        }
    }

    override fun onBillingSetupFinished(result: BillingResult<*>?) {
    }

    abstract override fun onSkuItemsLoaded(skuItems: Map<Int, List<SkuItem>>?)

    override fun onPurchasesUpdated(result: BillingResult<Map<String, Purchase>>?) {
    }

    override fun onPurchaseVerifyStart(serverVerify: Boolean) {
    }

    override fun onPurchaseVerifyResult(
        response: IABVerifyResponse?,
        skipServerVerify: Boolean,
        skuType: SkuType,
        purchase: Purchase
    ) {
        // When server verification is skipped, no result is posted, yet currentSkuItem is still
        // cleared.
        if (!skipServerVerify) {
            // Only report the result for the item currently being purchased.
            if (purchase.skus[0] == currentSkuItem?.productId) {
                // A null response counts as a failure.
                val result = if (response?.isSuccess != true) {
                    PurchaseResult(false, "GooglePlay")
                } else {
                    RewardCountDownManager.obtain().cancelCountDown()
                    PurchaseResult(true, "GooglePlay")
                }
                resultLiveData.value = result
            }
        }
        currentSkuItem = null
    }

    override fun onPurchaseVerifyEnd(serverVerify: Boolean) {
    }

    override fun onConsumeResult(result: BillingResult<String>?) {
    }

    override fun onCleared() {
        super.onCleared()
        // Dropping the activity reference keeps the cleared ViewModel from holding the Activity.
        activity = null
        billingPresent?.release()
        RechargeBroadcasts.unregister(broadcastReceiver)
    }
}
