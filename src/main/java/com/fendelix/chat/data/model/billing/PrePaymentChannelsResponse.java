package com.fendelix.chat.data.model.billing;

/**
 * The pay channels prepared before a payment: the same reply as NewPaymentChannelsResponse.
 */
public class PrePaymentChannelsResponse extends NewPaymentChannelsResponse {
}
