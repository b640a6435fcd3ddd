/*
 * Runs a web checkout for one payment channel. pay() sends an order request with the SKU type,
 * currency, matched IAB SKU id and channel. When the server returns an order, startPayment() opens
 * the payment page with an order bundle and saves a local record built from that same bundle. The
 * progress callback passed to pay() is shown while the request runs and hidden once it answers.
 * setExtras() and setCurrency() must be called before pay() for their values to reach the bundle.
 */
package com.fendelix.chat.module.billing.channel.impl

import android.content.Context
import android.os.Bundle
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.local.db.OrderRepository
import com.fendelix.chat.data.model.billing.WebPayCreateOrderResponse
import com.fendelix.chat.data.model.billing.pre.PayChannel
import com.fendelix.chat.data.model.billing.pre.ProductInfo
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.billing.channel.base.BillingChannel
import com.fendelix.chat.module.billing.channel.base.PrePaymentItem
import com.fendelix.chat.module.billing.channel.base.ProgressCallback
import com.fendelix.chat.module.billing.web.WebPaymentActivity
import com.fendelix.chat.util.ChatUtils
import java.util.HashMap
import java.util.Locale

class WebPayChannel(//渠道
    private val payChannel: PayChannel,//商品信息
    private var productList: List<ProductInfo>?, private var context: Context?
) :
    BillingChannel {
    private var skuMap: MutableMap<Int, List<SkuItem>>? = null
    private var callback: ProgressCallback? = null
    private var extras: Bundle? = null
    /**
     * Set through setCurrency() and copied into the bundle under "source".
     */
    private var source: String? = null //发生充值的来源

    /**
     * 开启渠道充值
     *
     * @param createOrder 订单数据
     */
    private fun startPayment(skuItem: SkuItem, createOrder: WebPayCreateOrderResponse) {
        // Hides the progress shown in pay() before the payment page opens.
        if (callback != null) {
            callback!!.hide()
        }
        val bundle = Bundle()
        bundle.putString("EXTRA_URL", createOrder.link)
        bundle.putString("sku", skuItem.productId)
        bundle.putString("skuType", skuItem.type!!.key)
        bundle.putString("extra_order_id", createOrder.orderId)
        bundle.putString("source", source)
        bundle.putString("extra_currency", skuItem.currency)
        bundle.putString("extra_payment", payChannel.channelType)
        bundle.putString("extra_channelName", payChannel.channelName)
        // A positive micros price is converted with microsToUnits; when priceMicros is zero or
        // negative, the SKU's display price string is sent instead.
        val finalPrice = skuItem.priceMicros
        if (finalPrice > 0) { //计算价格
            bundle.putString("extra_price_micros", ChatUtils.microsToUnits(finalPrice).toString())
        } else {
            bundle.putString("extra_price_micros", skuItem.price)
        }
        // Extras are added last, so any key they share with the order values replaces that value.
        if (extras != null) {
            bundle.putAll(extras)
        }
        WebPaymentActivity.start(context, bundle)
        // The record is built from the finished bundle, so it also carries the extras.
        saveOrder(bundle)
    }

    /**
     * 保存票据至本地
     *
     * @param bundle 数据
     */
    private fun saveOrder(bundle: Bundle) {
        val record = ChatUtils.buildRecordFromBundle(bundle)
        OrderRepository.getInstance().createOrder(record)
    }

    /**
     * 查询商品  对应IabSku id
     *
     * @param skuItem 商品信息
     * @return 商品id
     */
    private fun findIabSkuId(skuItem: SkuItem): String {
        // Matches the product id against the user's IAB SKUs, ignoring case; returns "" when none
        // matches, and that value is still sent as pid.
        val mainInfo = UserCenter.instance.getMainInfoOrDefault()
        for (i in mainInfo.iabSkus) {
            if (i.productId.equals(skuItem.productId, ignoreCase = true)) {
                return i.id
            }
        }
        return ""
    }

    override fun destroy() {
        this.context = null
        if (skuMap != null) {
            skuMap!!.clear()
        }
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    override fun createPrePaymentItem(skuItem: SkuItem): PrePaymentItem? {
        // A null or empty product list means this channel is offered for no SKU.
        if (productList == null || productList!!.isEmpty()) return null
        for (i in productList!!) {
            if (skuItem.productId.equals(i.product_id, ignoreCase = true)) {
                val prePaymentItem =
                    PrePaymentItem(payChannel.icon, payChannel.channelType)
                prePaymentItem.price = skuItem.price
                // A reward count is attached only when this channel type has an entry; the reward
                // map itself must be non-null, or the !! throws.
                if (i.rewardByPaymentCountsBean!!.containsKey(payChannel.channelType)) {
                    val counts =
                        i.rewardByPaymentCountsBean!!.getInteger(payChannel.channelType)
                    prePaymentItem.counts = counts!!
                }
                return prePaymentItem
            }
        }
        return null
    }

    /**
     * 充值
     *
     * @param skuItem  商品
     * @param callback  进度
     */
    override fun pay(skuItem: SkuItem, callback: ProgressCallback?) {
        // Kept for startPayment(), which hides it once the order arrives.
        this.callback = callback
        val params = HashMap<String, String>()
        // For example, a type key of "SUBS" is sent as "subs"; Locale.US makes the lowercasing
        // independent of the device locale.
        params["type"] = skuItem.type.key.lowercase(Locale.US)
        params["currency"] = skuItem.currency
        params["pid"] = findIabSkuId(skuItem)
        params["channel"] = payChannel.channelType
        if (this.callback != null) {
            this.callback!!.show()
        }
        // Only a non-null order goes on to the payment page; a null result just hides the
        // progress.
        ChatRepository.createWebPayOrder(params,
            object : ValueCallback<WebPayCreateOrderResponse?> {
                override fun onValue(`object`: WebPayCreateOrderResponse?) {
                    if (`object` != null) {
                        startPayment(skuItem, `object`)
                    } else {
                        if (callback != null) {
                            callback.hide()
                        }
                    }
                }
            })
    }

    /**
     * The value is stored as the bundle's source rather than used as a currency.
     */
    override fun setCurrency(currency: String?) {
        source = currency
    }

    override fun getSkuGroups(): Map<Int, List<SkuItem>>? {
        return null
    }
}
