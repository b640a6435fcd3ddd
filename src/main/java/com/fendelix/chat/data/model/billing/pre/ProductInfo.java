package com.fendelix.chat.data.model.billing.pre;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A product a web pay channel sells, with the reward coins it gives per channel type.
 */
public class ProductInfo implements Serializable {

    @JSONField(name = "product_id")
    public String product_id;

    /**
     * Reward coins keyed by channel type.
     */
    @JSONField(name = "rewardByPaymentCounts")
    public JSONObject rewardByPaymentCountsBean;
}
