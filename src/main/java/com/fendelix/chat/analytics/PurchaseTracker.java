/*
 * Sends one App Center analytics event named "purchase" for a completed order. Each order detail
 * goes in as a string property, and the price is first formatted together with its currency type
 * through ChatUtils.
 */
package com.fendelix.chat.analytics;

import com.fendelix.chat.util.ChatUtils;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

public class PurchaseTracker {

    public static void trackPurchase(String orderId, String productName, String productId, String productType, double price, String currencyType, String region) {
        Map<String, String> properties = new HashMap<>();
        properties.put("orderId", orderId);
        properties.put("channel_name", productName);
        properties.put("productId", productId);
        properties.put("product_type", productType);
        // The double price is turned into text with String.valueOf before formatting, so a price
        // of 4.5 reaches formatCurrency as "4.5".
        properties.put("price", ChatUtils.formatCurrency(currencyType,String.valueOf(price)));
        properties.put("region", region);
        // The product name is stored under the key "channel_name", not a product key, so reports
        // must read it from there.
        Analytics.trackEvent("purchase", properties);
    }
}
