package com.fendelix.chat.data.model.billing.pre;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A pay channel: "googleplay" or a web channel, which may offer sub-channels through its filter.
 */
public class PayChannel implements Serializable {

    @JSONField(name = "channelType")
    public String channelType;

    @JSONField(name = "channelName")
    public String channelName;

    @JSONField(name = "icon")
    public String icon;

    @JSONField(name = "filter")
    public Filter filter;

    /**
     * The currency of a web channel, and the order parameter (key) that names the chosen
     * sub-channel's value.
     */
    public static class Filter implements Serializable {

        @JSONField(name = "currency")
        public String currency;

        @JSONField(name = "key")
        public String key;

        @JSONField(name = "subPayChannels")
        public List<SubPayChannel> subPayChannels;
    }

    public static class SubPayChannel implements Serializable {

        @JSONField(name = "channelType")
        public String channelType;

        @JSONField(name = "thumbnail")
        public String thumbnail;

        @JSONField(name = "value")
        public String value;

        /**
         * Opens the payment page outside the app.
         */
        @JSONField(name = "third")
        public boolean third;

        /**
         * Prices keyed by product id; null when the SKU prices apply.
         */
        @JSONField(name = "pts")
        public JSONObject pts;
    }
}
