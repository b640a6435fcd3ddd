package com.fendelix.chat.util;

import java.security.MessageDigest;

/**
 * Turns the price text stored on an order into an amount for the purchase trackers.
 * Google orders keep the price in units ("1.99"); web orders keep micros ("1990000").
 */
public final class PriceUtils {

    /**
     * Price text in units; null or text that is not a number gives 0.
     */
    public static double toAmount(String price) {
        try {
            return price == null ? 0 : Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Price text in micros; "1990000" gives 1.99.
     */
    public static double priceToUnits(String priceMicros) {
        return toAmount(priceMicros) / 1000000;
    }

    /**
     * MD5 hex of the text, 32 lowercase characters; used as an upload object name.
     */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
