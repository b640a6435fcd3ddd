package com.fendelix.chat.data.model.billing.pre;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The UPI payment entry: the icons it shows.
 */
public class UpiConfig implements Serializable {

    @JSONField(name = "iconUrls")
    public String[] iconUrls;
}
