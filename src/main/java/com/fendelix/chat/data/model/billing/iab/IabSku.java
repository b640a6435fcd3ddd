/*
 * Describes one Google Play product as the backend configures it: ids, placement, type, title,
 * price and currency, trial data, discount, period lengths, selection and reward coins. The fields
 * are public with no accessors, so callers read them directly. Any key the reply leaves out keeps
 * the Java default of 0, false or null.
 */
package com.fendelix.chat.data.model.billing.iab;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A product the backend offers for Google Play (maininfo "iabskus").
 */
public class IabSku implements Serializable {

    @JSONField(name = "id")
    public String id;

    @JSONField(name = "productId")
    public String productId;

    /**
     * The SkuPlacement value: where the product is offered.
     */
    @JSONField(name = "placement")
    public int placement;

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "priority")
    public int priority;

    @JSONField(name = "isActive")
    public boolean isActive;

    /**
     * A long, unlike the int counts, and left unconverted here.
     */
    @JSONField(name = "priceMicros")
    public long priceMicros;

    @JSONField(name = "currency")
    public String currency;

    @JSONField(name = "isProbation")
    public boolean isProbation;

    @JSONField(name = "probationDays")
    public int probationDays;

    @JSONField(name = "discount")
    public float discount;

    @JSONField(name = "counts")
    public int counts;

    @JSONField(name = "months")
    public int months;

    @JSONField(name = "days")
    public int days;

    /**
     * Parsed from the reply like every other field; nothing here keeps only one product selected.
     */
    @JSONField(name = "isSelected")
    public boolean isSelected;

    @JSONField(name = "firstRewardCoins")
    public int firstRewardCoins;

    @JSONField(name = "dayRewardCoins")
    public int dayRewardCoins;

    @JSONField(name = "rewardDays")
    public int rewardDays;

    @JSONField(name = "rewardCounts")
    public int rewardCounts;
}
