package com.fendelix.chat.data.model.billing;

/**
 * The pay channels of /pay/channel: the same reply as NewPaymentChannelsResponse.
 */
public class PayChannelsResponse extends NewPaymentChannelsResponse {
}
