/*
 * Reports a purchase outcome through onResult(success) or a cancellation through onCancel.
 */
package com.fendelix.chat.module.billing.coin;

public interface PurchaseCallback {
    void onResult(boolean success);
    void onCancel();
}
