/*
 * Runs a web checkout through one sub-channel of a payment channel. pay() builds the order
 * parameters and, when the SKU currency is EGP, first asks for a mobile number; createOrder() then
 * requests the order. startPayment() turns the reply into a bundle and opens either the in-app
 * payment page or an external app. In the external case, a confirm dialog queries the order status
 * and broadcasts the result bundle. When the sub-channel has a pts price table, its per-product
 * price and the filter currency replace the SKU's price and currency, both in the offered item and
 * in the bundle.
 */
package com.fendelix.chat.module.billing.channel.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.fendelix.chat.app.user.UserCenter
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.api.ChatRepository
import com.fendelix.chat.data.local.db.OrderRepository
import com.fendelix.chat.data.model.billing.PayStatusResponse
import com.fendelix.chat.data.model.billing.WebPayCreateOrderResponse
import com.fendelix.chat.data.model.billing.pre.PayChannel
import com.fendelix.chat.data.model.billing.pre.ProductInfo
import com.fendelix.chat.module.billing.bi.RechargeBroadcasts
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.billing.channel.base.BillingChannel
import com.fendelix.chat.module.billing.channel.base.PrePaymentItem
import com.fendelix.chat.module.billing.channel.base.ProgressCallback
import com.fendelix.chat.module.billing.web.WebPaymentActivity
import com.fendelix.chat.module.ui.dialog.ConfirmPayDialog
import com.fendelix.chat.module.ui.dialog.MobilePhoneDialog
import com.fendelix.chat.util.ChatUtils
import java.util.HashMap
import java.util.Locale

class WebSubChannelPayChannel(
    private val payChannel: PayChannel, private val subPayChannel: PayChannel.SubPayChannel,
    private var productList: List<ProductInfo>?, private var context: Context?
) : BillingChannel {
    private var skuMap: MutableMap<Int, List<SkuItem>>? = null
    /**
     * Readable from outside, but only pay() assigns it; startPayment() and createOrder() hide it.
     */
    var callback: ProgressCallback? = null
        private set
    private var extras: Bundle? = null
    /**
     * Holds the value given to setCurrency(), sent in the bundle under "source".
     */
    private var source: String? = null

    private fun startPayment(skuItem: SkuItem, createOrder: WebPayCreateOrderResponse) {
        if (callback != null) {
            callback!!.hide()
        }
        val bundle = Bundle()
        bundle.putString("EXTRA_URL", createOrder.link)
        bundle.putString("sku", skuItem.productId)
        bundle.putString("skuType", skuItem.type!!.key)
        bundle.putString("extra_order_id", createOrder.orderId)
        bundle.putString("source", source)
        bundle.putString("extra_payment", payChannel.channelType)
        bundle.putString("extra_channelName", payChannel.channelName)
        // Without pts, the SKU's micros price and currency are used. With pts, the table value for
        // this product id and the filter currency are used; for example, a table entry of 49.0 is
        // written as "49.0".
        if (subPayChannel.pts == null) {
            bundle.putString(
                "extra_price_micros",
                ChatUtils.microsToUnits(skuItem.priceMicros).toString()
            )
            bundle.putString("extra_currency", skuItem.currency)
        } else {
            bundle.putString(
                "extra_price_micros",
                subPayChannel.pts.getDouble(skuItem.productId).toString()
            )
            bundle.putString("extra_currency", payChannel.filter.currency)
        }
        // Extras go in last and overwrite any order value stored under the same key.
        if (extras != null) {
            bundle.putAll(extras)
        }
        //第三方支付在外部打开链接，并弹窗确认支付结果
        if (subPayChannel.third || createOrder.third) {
            val webPaymentUrl = Uri.parse(createOrder.link)
            val intent = Intent(Intent.ACTION_VIEW, webPaymentUrl)
            // Needs a live context; after destroy() the context is null and this line throws.
            context!!.startActivity(intent)
            showConfirmDialog(createOrder, bundle)
        } else {
            WebPaymentActivity.start(context, bundle)
        }
        // The local record is saved in both branches, right after the page or external app is
        // opened.
        saveOrder(bundle)
    }

    /**
     * Both dialog buttons run the same status query, so cancelling does not skip the check. The
     * bundle gets a result and a message and is broadcast in either case.
     */
    private fun showConfirmDialog(bean: WebPayCreateOrderResponse?, bundle: Bundle?) {
        if (bean == null || bundle == null) {
            return
        }
        val dialog = ConfirmPayDialog(context)
        dialog.setListener(object : ConfirmPayDialog.ConfirmPayListener {
            override fun onCancel(view: View) {
                // Any status containing "success" counts as paid; a null reply or any other status
                // is reported as "failed" with the message "not pay".
                ChatRepository
                    .queryPaymentResult(bean.orderId, object : ValueCallback<PayStatusResponse?> {
                        override fun onValue(`object`: PayStatusResponse?) {
                            if (`object` != null) {
                                if (`object`.payStatus.contains("success")) {
                                    bundle.putString("extra_result", "success")
                                    bundle.putString("extra_msg", "pay success")
                                } else {
                                    bundle.putString("extra_result", "failed")
                                    bundle.putString("extra_msg", "not pay")
                                }
                            } else {
                                bundle.putString("extra_result", "failed")
                                bundle.putString("extra_msg", "not pay")
                            }
                            // Broadcast whether or not the payment succeeded.
                            RechargeBroadcasts.send(bundle)
                        }
                    })
            }

            // Same handling as onCancel.
            override fun onConfirm(view: View) {
                ChatRepository
                    .queryPaymentResult(bean.orderId, object : ValueCallback<PayStatusResponse?> {
                        override fun onValue(`object`: PayStatusResponse?) {
                            if (`object` != null) {
                                if (`object`.payStatus.contains("success")) {
                                    bundle.putString("extra_result", "success")
                                    bundle.putString("extra_msg", "pay success")
                                } else {
                                    bundle.putString("extra_result", "failed")
                                    bundle.putString("extra_msg", "not pay")
                                }
                            } else {
                                bundle.putString("extra_result", "failed")
                                bundle.putString("extra_msg", "not pay")
                            }
                            RechargeBroadcasts.send(bundle)
                        }
                    })
            }
        })
        dialog.show()
    }

    private fun saveOrder(bundle: Bundle) {
        val record = ChatUtils.buildRecordFromBundle(bundle)
        OrderRepository.getInstance().createOrder(record)
    }

    /**
     * Matches the product id against the user's IAB SKUs, ignoring case; returns "" when none
     * matches.
     */
    private fun findIabSkuId(skuItem: SkuItem): String {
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
        if (productList != null && !productList!!.isEmpty()) {
            for (productInfo in productList!!) {
                if (skuItem.productId.equals(productInfo.product_id, ignoreCase = true)) {
                    // Offered when there is no pts table, or when the table has a non-null,
                    // non-zero price for this product; for example, a pts entry of 0.0 hides this
                    // sub-channel for that SKU.
                    if (subPayChannel.pts == null || subPayChannel.pts.getDouble(skuItem.productId) != null && subPayChannel.pts.getDouble(
                            skuItem.productId
                        ) != 0.0
                    ) {
                        val prePaymentItem =
                            PrePaymentItem(subPayChannel.thumbnail, subPayChannel.channelType)
                        if (subPayChannel.pts == null) {
                            prePaymentItem.price = skuItem.price
                        } else {
                            // Formats the table price with the filter currency, so the shown price
                            // matches the value startPayment() puts in the bundle.
                            prePaymentItem.price =
                                ChatUtils.formatCurrency(
                                    payChannel.filter.currency,
                                    subPayChannel.pts.getDouble(skuItem.productId).toString()
                                )
                        }
                        // Rewards are keyed by the parent channel type; the reward map must be
                        // non-null.
                        if (productInfo.rewardByPaymentCountsBean!!
                                .containsKey(payChannel.channelType)
                        ) {
                            val counts =
                                productInfo.rewardByPaymentCountsBean!!
                                    .getInteger(payChannel.channelType)
                            prePaymentItem.counts = counts!!
                        }
                        return prePaymentItem
                    }
                }
            }
        }
        // Reached when the list is null or empty, when no product id matches, or when pts rules
        // the SKU out.
        return null
    }

    override fun pay(skuItem: SkuItem, callback: ProgressCallback?) {
        this.callback = callback
        val params = HashMap<String, String>()
        params["type"] = skuItem.type.key.lowercase(Locale.US)
        // The filter key names the parameter that carries this sub-channel's value; the currency
        // always comes from the filter here, not from the SKU.
        params[payChannel.filter.key] = subPayChannel.value
        params["currency"] = payChannel.filter.currency
        params["pid"] = findIabSkuId(skuItem)
        params["channel"] = payChannel.channelType
        params["sub_channel"] = subPayChannel.channelType
        //EGP 需要先输入手机号再创建订单
        if ("EGP" == skuItem.currency) {
            val dialog = MobilePhoneDialog(context)
            dialog.setListener(object : MobilePhoneDialog.MobilePhoneListener {
                override fun onCancel(view: View) {
                    if (callback != null) {
                        callback.hide()
                    }
                }

                override fun onConfirm(view: View, mobile: String) {
                    params["mobile"] = mobile
                    createOrder(params, skuItem)
                }
            })
            dialog.show()
        } else {
            createOrder(params, skuItem)
        }
    }

    /**
     * A null reply hides the progress; otherwise startPayment() continues with the returned order.
     */
    private fun createOrder(params: Map<String, Any>, skuItem: SkuItem) {
        ChatRepository.createWebPayOrder(params,
            object : ValueCallback<WebPayCreateOrderResponse?> {
                override fun onValue(`object`: WebPayCreateOrderResponse?) {
                    if (`object` != null) {
                        startPayment(skuItem, `object`)
                    } else {
                        if (callback != null) {
                            callback!!.hide()
                        }
                    }
                }
            })
    }

    /**
     * Stored as the bundle's source rather than used as a currency.
     */
    override fun setCurrency(currency: String?) {
        source = currency
    }

    override fun getSkuGroups(): Map<Int, List<SkuItem>>? {
        return null
    }
}
