/*
 * A payment channel response read by fastjson. The JSON key "primary" fills firstChannel,
 * "products" fills productInfos and "more" fills secondChannels.
 */
package com.fendelix.chat.data.model.billing;

import com.alibaba.fastjson.annotation.JSONField;
import com.fendelix.chat.data.model.billing.pre.PayChannel;
import com.fendelix.chat.data.model.billing.pre.ProductInfo;
import com.fendelix.chat.data.model.billing.pre.UpiConfig;

import java.io.Serializable;
import java.util.List;

public class NewPaymentChannelsResponse implements Serializable{

    @JSONField(name = "primary")
    public PayChannel firstChannel;

    @JSONField(name = "products")
    public List<ProductInfo> productInfos;

    @JSONField(name = "more")
    public List<PayChannel> secondChannels;

    /**
     * Carries no JSONField annotation, so it is matched by its Java name. InvokeItemView reads
     * upiConfig from here when its data is not from cache.
     */
    public List<PayChannel> thirdChannels;

    public UpiConfig upiConfig;

}
