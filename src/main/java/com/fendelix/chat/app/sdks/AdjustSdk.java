package com.fendelix.chat.app.sdks;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.model.other.SdkConfig;
import com.fendelix.chat.util.log.LogHelper;

public class AdjustSdk {

    /**
     * Always uses the production environment with verbose logging.
     */
    public static void init(Context context) {
        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = com.adjust.sdk.AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(context, appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                LogHelper.debug("AdjustSdk", "Attribution callback called!");
                // A null attribution, or one without a network, leaves the stored network
                // unchanged.
                if (attribution == null) {
                    return;
                }
                if (attribution.network != null) {
                    LogHelper.debug("AdjustSdk", "Attribution: " + attribution.toString());
                    AppSetup.setAdjustNetwork(attribution.network);
                }
            }
        });

        // Set event success tracking delegate.
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                LogHelper.debug("AdjustSdk", "Event success callback called!");
                LogHelper.debug("AdjustSdk", "Event success data: " + eventSuccessResponseData.toString());
            }
        });

        // Set event failure tracking delegate.
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                LogHelper.debug("AdjustSdk", "Event failure callback called!");
                LogHelper.debug("AdjustSdk", "Event failure data: " + eventFailureResponseData.toString());
            }
        });
        // Sessions and events go to the host of the setting, which points at this machine.
        String reportUrl = System.getProperty("sdk.report.url", "http://127.0.0.1:8080/");
        AdjustFactory.setBaseUrl(reportUrl);
        AdjustFactory.setGdprUrl(reportUrl);
        AdjustFactory.setSubscriptionUrl(reportUrl);
        Adjust.onCreate(config);
    }

    public static void trackPurchase(double amount, String currency, String orderId) {

        SdkConfig sdkConfig = UserCenter.getInstance().getMainInfoOrDefault().getSdkConfig();
        // Shares af_status_off with FacebookSdk2, so one flag turns off purchase reporting to
        // both.
        if (sdkConfig != null && sdkConfig.purchasePostTimes != null) {
            if (sdkConfig.purchasePostTimes.af_status_off) {
                return;
            }
        }

        // The default factor 1.00 reports the full amount. Unlike FacebookSdk2, the result is not
        // rounded: 9.99 × adjust_times 0.5 sends 4.995.
        double percent = 1.00;
        if (sdkConfig != null && sdkConfig.purchasePostTimes != null) {
            percent = sdkConfig.purchasePostTimes.adjust_times;
        }
        amount = amount * percent;
        // The event token is fixed; the order id is sent with each event.
        AdjustEvent event = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
        event.setRevenue(amount, currency);
        event.setOrderId(orderId);
        Adjust.trackEvent(event);
    }
}
