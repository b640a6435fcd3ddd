package com.fendelix.chat.module.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fendelix.chat.module.billing.bi.BillingHelper;
import com.fendelix.chat.module.billing.bi.iab.model.BillingResult;
import com.fendelix.chat.module.billing.bi.security.listener.BillingSetupListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With no Play store on this machine, the purchase job ends not bought: nothing is listed and no purchase arrives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingNotBoughtTest {
    @Test
    public void purchaseFlowEndsNotBought() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingHelper helper = new BillingHelper(activity, "key");
        List<Integer> setupCodes = new ArrayList<>();
        helper.setSetupListener(new BillingSetupListener() {
            @Override
            public void onBillingSetupFinished(BillingResult<?> result) {
                setupCodes.add(result.getCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        List<BillingResult<Map<String, Purchase>>> updates = new ArrayList<>();
        helper.setPurchaseListener(updates::add);

        helper.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE), setupCodes);
        assertEquals(BillingHelper.ServiceState.UNAVAILABLE, helper.getServiceState());
        assertTrue(helper.queryPurchases(BillingClient.SkuType.INAPP).isEmpty());

        helper.purchase(activity, new SkuDetails("{\"productId\":\"coins_100\",\"type\":\"inapp\",\"price\":\"$0.99\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(updates.isEmpty());
        for (BillingResult<Map<String, Purchase>> update : updates) {
            assertNotEquals(BillingClient.BillingResponseCode.OK, update.getCode());
            assertTrue(update.getValue() == null || update.getValue().isEmpty());
        }
    }
}
