/*
 * Carries an incoming message's order id, channel name, key and result as strings, which fastjson
 * reads.
 */
package com.fendelix.chat.data.model.other;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReceivedRtmMessage implements Serializable {

    /**
     * These two action strings are static constants, so fastjson never serializes or fills them.
     */
    public static final String ACTION_REPORT_ORDERS = "adjustReport";
    public static final String ACTION_BLUR = "appraiseYellow";

    @JSONField(name = "orderId")
    public String orderId;
    @JSONField(name = "channelName")
    public String channelName;
    @JSONField(name = "key")
    public String key;
    @JSONField(name = "result")
    public String result;
    
}
