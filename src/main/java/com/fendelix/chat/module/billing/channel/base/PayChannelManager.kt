/*
 * Coordinates payment for a screen. loadChannels asks the shared repository for channels and
 * builds a primary channel from the first one. pay then either opens a chooser dialog built from
 * the secondary channels or pays directly. The chooser path fills prePaymentItems and a
 * type-to-channel map that startPay later looks up, so selectedSku must be set before that map is
 * built. Google Play purchases go through the injected googlePay lambda instead of the channel
 * object, and release drops listeners, channels and the context.
 */
package com.fendelix.chat.module.billing.channel.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.fendelix.chat.callback.ValueCallback
import com.fendelix.chat.data.cache.ConfigPreferences
import com.fendelix.chat.data.model.billing.PayChannelsResponse
import com.fendelix.chat.module.billing.bi.SkuItem
import com.fendelix.chat.module.billing.channel.PayChannelsFragment
import com.fendelix.chat.module.billing.channel.impl.GooglePlayPayChannel

class PayChannelManager(
    private var context: Context?,
    private val googlePay: (Activity, SkuItem) -> Unit
) {
    private val channelsByType = mutableMapOf<String, BillingChannel>()
    private val extras = Bundle()

    val prePaymentItems = mutableListOf<PrePaymentItem>()

    var currentChannel: BillingChannel? = null
    var selectedSku: SkuItem? = null
        private set
    var currency: String? = null
    var resultCallback: ((Boolean) -> Unit)? = null
    var fragmentManager: FragmentManager? = null

    /**
     * Reports success only when a first channel exists. resultCallback is then cleared, so later
     * notifications change nothing, not even currentChannel, until a new callback is set.
     */
    private val responseListener = object : ValueCallback<PayChannelsResponse> {
        override fun onValue(response: PayChannelsResponse?) {
            if (resultCallback != null) {
                val firstChannel = response?.firstChannel
                if (firstChannel === null) resultCallback?.invoke(false)
                else {
                    currentChannel = BillingChannelFactory.createChannel(
                        context,
                        firstChannel,
                        response?.productInfos
                    )

                    resultCallback?.invoke(true)
                }
            }

            resultCallback = null
        }
    }

    fun loadChannels() {
        // The listener is registered first because a cached response is delivered synchronously
        // inside requestChannels.
        PayChannelsRepository.addListener(responseListener)
        PayChannelsRepository.requestChannels(
            ConfigPreferences.getInstance().getString("gp_currency")
        )
    }

    fun isGooglePlay(): Boolean {
        val response = PayChannelsRepository.getCachedResponse()
        val channel = response?.firstChannel
        return channel?.channelType == "googleplay"
    }

    fun buildPrePaymentItems() {
        prePaymentItems.clear()
        channelsByType.clear()
        // Both collections are cleared before the early returns, so a missing cache leaves them
        // empty rather than stale.
        val response = PayChannelsRepository.getCachedResponse() ?: return
        val secondChannels = response.secondChannels ?: return
        secondChannels.forEach { channel ->
            val channels = BillingChannelFactory.createChannels(
                context,
                channel,
                PayChannelsRepository.getCachedResponse()?.productInfos
            )
            channels.forEach { billingChannel ->
                val sku = selectedSku
                // Without a selected SKU no items are produced, which is why pay assigns
                // selectedSku before building.
                if (sku != null) {
                    val prePaymentItem = billingChannel.createPrePaymentItem(sku)
                    if (prePaymentItem != null) {
                        // The first item actually added is marked selected, so the dialog opens
                        // with one option preselected.
                        if (prePaymentItems.isEmpty()) prePaymentItem.selected = true
                        // Two channels reporting the same type keep both items in the list, but
                        // the map keeps only the later channel.
                        channelsByType[prePaymentItem.channelType] = billingChannel
                        prePaymentItems.add(prePaymentItem)
                    }
                }
            }
        }
    }

    fun startPay(channelType: String, progressCallback: ProgressCallback) {
        // A type absent from the last build is ignored, with no callback invoked.
        val channel = channelsByType[channelType]
        if (channel != null) {
            channel.setExtras(extras)
            channel.setCurrency(currency)

            // This branch casts context to Activity and does not use progressCallback.
            if (channel is GooglePlayPayChannel) {
                if (selectedSku != null) googlePay(context as Activity, selectedSku!!)
            } else {
                if (selectedSku != null) channel.pay(selectedSku!!, progressCallback)
            }
        }
    }

    fun pay(activity: Activity, skuItem: SkuItem) {
        selectedSku = skuItem
        val cachedResponse = PayChannelsRepository.getCachedResponse()
        if (cachedResponse != null && !cachedResponse.secondChannels.isNullOrEmpty()) {
            buildPrePaymentItems()
            fragmentManager?.let {
                val dialog = PayChannelsFragment.newInstance(this)
                dialog.show(it)
            }
        } else {
            // With no secondary channels, a non-Google primary channel pays directly. Otherwise,
            // including when loadChannels produced no channel, the googlePay lambda handles the
            // purchase.
            if (currentChannel != null && !isGooglePlay()) {
                currentChannel?.setCurrency(currency)
                currentChannel?.pay(skuItem)
            } else {
                googlePay(activity, skuItem)
            }
        }
    }

    fun release() {
        // The repository is a singleton, so this clears every registered listener, not only this
        // manager's.
        PayChannelsRepository.cancelRequest()
        prePaymentItems.clear()
        channelsByType.forEach {
            val channel = it.value
            channel.destroy()
        }
        channelsByType.clear()
        currentChannel?.destroy()
        currentChannel = null
        fragmentManager = null
        context = null
        selectedSku = null
    }
}
