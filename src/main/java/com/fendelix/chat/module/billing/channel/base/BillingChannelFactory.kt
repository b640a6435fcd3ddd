/*
 * Turns a PayChannel description into BillingChannel objects, choosing the implementation by the
 * channel's type string. createChannel always yields exactly one channel. createChannels can
 * expand a web channel into one channel per sub-channel.
 */
package com.fendelix.chat.module.billing.channel.base

import android.content.Context
import com.fendelix.chat.data.model.billing.pre.PayChannel
import com.fendelix.chat.data.model.billing.pre.ProductInfo
import com.fendelix.chat.module.billing.channel.impl.GooglePlayPayChannel
import com.fendelix.chat.module.billing.channel.impl.WebPayChannel
import com.fendelix.chat.module.billing.channel.impl.WebSubChannelPayChannel

object BillingChannelFactory {
    fun createChannel(
        context: Context?,
        channel: PayChannel,
        productInfos: List<ProductInfo>?
    ): BillingChannel {
        // Only the exact string "googleplay" selects Google Play; any other type, including
        // unknown ones, falls back to a web channel.
        return when (channel.channelType) {
            "googleplay" -> GooglePlayPayChannel(channel)
            else -> WebPayChannel(channel, productInfos, context)
        }
    }

    fun createChannels(
        context: Context?,
        channel: PayChannel,
        productInfos: List<ProductInfo>?
    ): List<BillingChannel> {
        val channels = mutableListOf<BillingChannel>()
        when (channel.channelType) {
            "googleplay" -> channels.add(GooglePlayPayChannel(channel))
            else -> {
                val subChannels = channel.filter?.subPayChannels
                // A null filter, a null list or an empty list each yield a single WebPayChannel.
                // Otherwise, for example, three sub-channels give three WebSubChannelPayChannel
                // instances that share the same parent channel.
                if (subChannels.isNullOrEmpty()) {
                    channels.add(WebPayChannel(channel, productInfos, context))
                } else {
                    subChannels.forEach { sub ->
                        channels.add(WebSubChannelPayChannel(channel, sub, productInfos, context))
                    }
                }
            }
        }
        return channels
    }
}
