/*
 * Holds one purchasable product for the billing code. It carries fields from the server's product
 * list, price fields that a cached item or the store's SkuDetails can overwrite, and the store
 * objects themselves. parse builds an item from an IabSku and formats a display price from
 * priceMicros and currency. mergeCachedSku and mergeStoreSku change fields in place and return
 * this, so calls can be chained. fastjson maps fields through @JSONField names, and purchase and
 * skuDetails are excluded from JSON in both directions.
 */
package com.fendelix.chat.module.billing.bi;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.fendelix.chat.data.model.billing.iab.IabSku;
import com.fendelix.chat.module.billing.bi.iab.model.SkuType;
import com.fendelix.chat.util.ChatUtils;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.io.Serializable;
import java.util.Locale;

public class SkuItem implements Serializable {
    @JSONField(name = "productId")
    public String productId;
    @JSONField(name = "type")
    public SkuType type;
    @JSONField(name = "price")
    public String price;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "description")
    public String description;
    @JSONField(name = "priority")
    public int priority;
    @JSONField(name = "isActive")
    public boolean isActive;
    @JSONField(name = "priceMicros")
    public long priceMicros;
    @JSONField(name = "currency")
    public String currency;
    @JSONField(name = "isProbation")
    public boolean isProbation;
    @JSONField(name = "probationDays")
    public int probationDays;
    @JSONField(name = "freeTrialPeriod")
    public String freeTrialPeriod;// 如：P7D
    @JSONField(name = "discount")
    public float discount;
    @JSONField(name = "counts")
    public int counts;// 金币数量
    @JSONField(name = "months")
    public int months;// vip月份数量
    @JSONField(name = "days")
    public int days;// vip天数
    @JSONField(name = "isSelected")
    public boolean isSelected;// 接口定义的默认选择
    @JSONField(name = "firstRewardCoins")
    public int firstRewardCoins;
    @JSONField(name = "dayRewardCoins")
    public int dayRewardCoins;
    @JSONField(name = "rewardDays")
    public int rewardDays;
    @JSONField(name = "rewardCounts")
    public int rewardCounts;
    @JSONField(name = "rewardVipDays")
    public int rewardVipDays;
    @JSONField(name = "rewardVipMonths")
    public int rewardVipMonths;

    public int skuPlacement;
    @JSONField(serialize = false, deserialize = false)
    public Purchase purchase;
    @JSONField(serialize = false, deserialize = false)
    public SkuDetails skuDetails;

    /**
     * Copies the server fields except description, freeTrialPeriod, rewardVipDays, rewardVipMonths
     * and skuPlacement. It computes price instead of copying it.
     */
    public static SkuItem parse(IabSku sku) {
        SkuItem item = new SkuItem();
        // valueOf throws IllegalArgumentException when the upper-cased text names no SkuType
        // constant, and a null sku.type throws NullPointerException. Locale.US keeps the
        // upper-casing the same under locales such as Turkish.
        item.type = SkuType.valueOf(sku.type.toUpperCase(Locale.US));
        item.priority = sku.priority;
        item.productId = sku.productId;
        item.isActive = sku.isActive;
        item.counts = sku.counts;
        item.discount = sku.discount;
        item.rewardCounts = sku.rewardCounts;
        item.months  = sku.months;
        item.title = sku.title;
        item.isProbation = sku.isProbation;
        item.probationDays = sku.probationDays;
        item.days = sku.days;
        item.isSelected = sku.isSelected;
        item.firstRewardCoins = sku.firstRewardCoins;
        item.dayRewardCoins = sku.dayRewardCoins;
        item.rewardDays = sku.rewardDays;
        item.currency = sku.currency;
        item.priceMicros = sku.priceMicros;
        // Must stay after the currency and priceMicros assignments, because it reads both from
        // item rather than from sku.
        item.price = ChatUtils.formatAmount(item.currency,
                ChatUtils.microsToUnits(item.priceMicros));
        return item;
    }

    // 判断是否为vip商品
    public boolean isVip() {
        // Any positive duration or the subscribe placement makes the item VIP. For example, days 0
        // and months 1 gives true whatever skuPlacement holds.
        return days > 0 || months > 0 || skuPlacement == SkuPlacement.SUBSCRIBE.getValue();
    }

    /**
     * Only a cache with the same productId overwrites the five price and trial fields;
     * TextUtils.equals also matches two nulls. A null or mismatched cache leaves the item as it
     * was.
     */
    public SkuItem mergeCachedSku(SkuItem cache) {
        if (cache != null && TextUtils.equals(cache.productId, productId)) {
            currency = cache.currency;
            price = cache.price;
            priceMicros = cache.priceMicros;
            probationDays = cache.probationDays;
            isProbation = cache.isProbation;
        }
        return this;
    }

    /**
     * A null argument changes nothing. Unlike mergeCachedSku, this leaves isProbation and
     * probationDays alone and also sets description, type, freeTrialPeriod and the kept
     * SkuDetails.
     */
    public SkuItem mergeStoreSku(SkuDetails skuDetail) {
        if (skuDetail != null) {
            currency = skuDetail.getPriceCurrencyCode();
            priceMicros = skuDetail.getPriceAmountMicros();
            description = skuDetail.getDescription();
            price = skuDetail.getPrice();
            // Same upper-casing and valueOf rule as parse, so an unknown store type string throws
            // here.
            type = SkuType.valueOf(skuDetail.getType().toUpperCase(Locale.US));
            freeTrialPeriod = skuDetail.getFreeTrialPeriod();
            skuDetails = skuDetail;
        }
        return this;
    }

    @Override
    public String toString() {
        return "SkuItem{" +
                "productId='" + productId + '\'' +
                ", type=" + type +
                ", price='" + price + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", priority=" + priority +
                ", isActive=" + isActive +
                ", priceMicros=" + priceMicros +
                ", currency='" + currency + '\'' +
                ", isProbation=" + isProbation +
                ", probationDays=" + probationDays +
                ", freeTrialPeriod='" + freeTrialPeriod + '\'' +
                ", discount=" + discount +
                ", counts=" + counts +
                ", months=" + months +
                ", days=" + days +
                ", isSelected=" + isSelected +
                ", firstRewardCoins=" + firstRewardCoins +
                ", dayRewardCoins=" + dayRewardCoins +
                ", rewardDays=" + rewardDays +
                ", rewardCounts=" + rewardCounts +
                ", rewardVipDays=" + rewardVipDays +
                ", rewardVipMonths=" + rewardVipMonths +
                ", skuPlacement=" + skuPlacement +
                ", purchase=" + purchase +
                ", skuDetails=" + skuDetails +
                '}';
    }
}
