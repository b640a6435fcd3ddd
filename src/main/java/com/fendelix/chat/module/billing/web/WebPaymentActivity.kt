/*
 * Hosts a web payment page and settles the order when the page signals completion or the user
 * leaves. onCreate reads the URL, order id and other extras from the Bundle stored under
 * "extra_bundle", and finishes at once if either of the first two is empty. The two listener
 * callbacks, the back key and the toolbar back icon all lead to checkOrderPayStatus, which
 * schedules a single server query 500 ms later on the main handler. The query result passes
 * through notifyPayResult, which broadcasts the extras bundle with the outcome added. It also
 * passes through updateOrder, which creates or updates the stored Order and reports a first
 * successful purchase to analytics.
 */
package com.fendelix.chat.module.billing.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fendelix.chat.R
import com.fendelix.chat.app.sdks.AdjustSdk
import com.fendelix.chat.app.sdks.FacebookSdk2
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.analytics.PurchaseTracker
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.local.db.Order
import com.fendelix.chat.data.local.db.OrderRepository
import com.fendelix.chat.data.model.billing.PayStatusResponse
import com.fendelix.chat.databinding.WebPaymentLayoutBinding
import com.fendelix.chat.module.billing.bi.RechargeBroadcasts
import com.fendelix.chat.util.ChatUtils
import com.fendelix.chat.util.PriceUtils
import com.fendelix.chat.util.UiUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable

class WebPaymentActivity : AppCompatActivity(), WebPayResultListener {
    private  var webPaymentLayoutBinding: WebPaymentLayoutBinding?=null
    private var mUrl: String? = null
    private var mResult: Bundle? = null
    private var mOrderId: String? = null
    private var mMainHandler: Handler? = null
    /**
     * Set by the first query response, so any later response is ignored. Nothing in this class
     * resets it.
     */
    private var mIsCheckingOrder = false

    /**
     * Collects the subscription of each pay-status query.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Queries the pay status of mOrderId. A null response counts as a failure. A payStatus that
     * starts with "success" counts as paid, and it also replaces the user's account with the
     * returned one.
     */
    private val checkRunnable = Runnable {
        val disposable = ChatRepository.queryPaymentResult(
            mOrderId, object : ValueCallback<PayStatusResponse?> {
                override fun onValue(value: PayStatusResponse?) {
                    if (!mIsCheckingOrder) {
                        mIsCheckingOrder = true
                        if (value == null) {
                            notifyPayResult("failed", "check order error")
                            updateOrder(mOrderId, false)
                        } else {
                            val payStatus = value.payStatus
                            if (payStatus.startsWith("success")) {
                                notifyPayResult("success", "success")
                                updateOrder(mOrderId, true)
                                UserCenter.instance.setAccount(value.account)
                            } else {
                                notifyPayResult("failed", "not pay")
                                updateOrder(mOrderId, false)
                            }
                        }
                        finish()
                    }
                }

            })
        compositeDisposable.add(disposable)
    }

    /**
     * Removing the pending check before posting a new one collapses repeated taps or callbacks
     * within 500 ms into one query. The spinner shows while the check waits. Before onCreate
     * creates the handler, this does nothing.
     */
    private fun checkOrderPayStatus() {
        if (mMainHandler != null) {
            webPaymentLayoutBinding!!.pbLoading.visibility = View.VISIBLE
            mMainHandler!!.removeCallbacks(checkRunnable)
            mMainHandler!!.postDelayed(checkRunnable, 500)
        }
    }

    /**
     * Payment extras arrive nested under "extra_bundle", the key start() writes.
     */
    val result: Bundle?
        get() = if (intent != null) {
            intent.getBundleExtra("extra_bundle")
        } else null

    /**
     * A missing key leaves mUrl or mOrderId null, and onCreate treats that as an invalid launch.
     */
    private fun handleIntent() {
        mUrl = if (mResult != null && mResult!!.containsKey("EXTRA_URL")) {
            mResult!!.getString("EXTRA_URL")
        } else null
        mOrderId = if (mResult != null && mResult!!.containsKey("extra_order_id")) {
            mResult!!.getString("extra_order_id")
        } else null
    }

    /**
     * Loads the local order by id, or builds and saves one from mResult if none exists. It then
     * counts the check, sets status to 1 for paid or 0 for not paid, stamps the time and saves the
     * order.
     */
    private fun updateOrder(orderId: String?, paySuccess: Boolean) {
        if (orderId != null) {
            OrderRepository.getInstance().getOrder(orderId, object : ValueCallback<Order?> {
                override fun onValue(value: Order?) {
                    // No stored order yet: build one from the payment extras and save it first
                    val order = value ?: ChatUtils.buildRecordFromBundle(mResult).also {
                        OrderRepository.getInstance().createOrder(it)
                    }
                    order.checkCount += 1
                    order.status = if (paySuccess) 1 else 0
                    order.lastModifyTimestamp = System.currentTimeMillis()
                    // The tracked flag means Facebook, Adjust and PurchaseTracker each get the
                    // purchase once per order, even across repeated checks. Each gets the price
                    // converted by PriceUtils.priceToUnits.
                    if (paySuccess && !order.tracked) {
                        FacebookSdk2.logPurchase(
                            order.channelName, order.productId,
                            order.productType,
                            PriceUtils.priceToUnits(order.price),
                            order.currency,
                            UserCenter.currentLoginUser?.country
                        )
                        AdjustSdk.trackPurchase(
                            PriceUtils.priceToUnits(order.price), order.currency,
                            order.orderId
                        )
                        PurchaseTracker.trackPurchase(
                            order.orderId, order.channelName, order.productId,
                            order.productType,
                            PriceUtils.priceToUnits(order.price),
                            order.currency,
                            UserCenter.currentLoginUser?.country
                        )
                        order.tracked = true
                    }
                    OrderRepository.getInstance().updateOrder(order)
                }
            })
        }
    }

    //WebPayResultListener== 通知支付结果
    override fun finishPayment() {
        // WebView runs JavascriptInterface methods on a background thread. Posting moves the check
        // onto the main thread, where the UI is changed.
        mMainHandler!!.post { checkOrderPayStatus() }
    }

    override fun handlePaymentResult(success: Boolean) {
        // The success flag is not consulted; the server's pay status decides the outcome.
        mMainHandler!!.post { checkOrderPayStatus() }
    }

    /**
     * Writes into the same mResult bundle, so the broadcast carries the original extras plus
     * "extra_result" and "extra_msg", for example "failed" and "not pay".
     */
    fun notifyPayResult(result: String?, msg: String?) {
        mResult!!.putString("extra_result", result)
        mResult!!.putString("extra_msg", msg)
        RechargeBroadcasts.send(mResult)
        finish()
    }

    /**
     * Back does not close the screen directly. It starts the status check, and the screen finishes
     * once the query answers.
     */
    override fun onBackPressed() {
        checkOrderPayStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler is created before the early finish below, so later check calls find it.
        mMainHandler = Handler(Looper.getMainLooper())
        mResult = result
        handleIntent()
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mOrderId)) {
            finish()
            return
        }

        webPaymentLayoutBinding = WebPaymentLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(webPaymentLayoutBinding!!.getRoot())
        UiUtils.addStatusBarPadding(webPaymentLayoutBinding!!.toolBar.root)
        // The toolbar title comes from "extra_channelName", or is empty when that key is missing.
        webPaymentLayoutBinding!!.toolBar.tvTitle.text = mResult!!.getString("extra_channelName", "")
        webPaymentLayoutBinding!!.toolBar.ivConfirm.visibility = View.INVISIBLE
        webPaymentLayoutBinding!!.toolBar.ivBack.setOnClickListener {
            checkOrderPayStatus()
        }
        // After the activity is recreated, the fragment is reused by its tag. The listener is
        // assigned in both cases, because the fragment's onDetach clears it.
        val fragment = supportFragmentManager.findFragmentByTag("WebPaymentActivity") as? WebPaymentFragment
                ?: WebPaymentFragment.create(mUrl, true)
        fragment.webPayResultListener = this
        // A page restored with a recreated activity is already there.
        if (fragment.isAdded) return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.real_content, fragment, "WebPaymentActivity")
        transaction.commitAllowingStateLoss()
    }

    companion object {

        /**
         * Only EXTRA_URL is validated here, and a null or URL-less bundle throws. A missing order
         * id is caught later in onCreate. A null context fails at the non-null assertion.
         */
        fun start(context: Context?, bundle: Bundle?) {
            if (bundle == null || !bundle.containsKey("EXTRA_URL")) {
                throw RuntimeException("invalid order url, please set up url through Intents.EXTRA_URL")
            }
            val intent = Intent(context, WebPaymentActivity::class.java)
            intent.putExtra("extra_bundle", bundle)
            context!!.startActivity(intent)
        }
    }
}
