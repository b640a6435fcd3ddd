package com.fendelix.chat.app.sdks;

import android.os.Bundle;

import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.model.other.SdkConfig;
import com.facebook.appevents.AppEventsLogger;
import com.microsoft.appcenter.analytics.Analytics;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

public class FacebookSdk2 {

    /**
     * Created at class load, so AppSetup.getContext() must be ready before this class is first
     * used.
     */
    private static AppEventsLogger logger = AppEventsLogger.newLogger(AppSetup.getContext());

    /**
     * With the default factor 0.80, a 9.99 purchase reports "7.99" (7.992 rounded to two
     * decimals).
     */
    private static String calculateAmount(double p) {
        SdkConfig sdkConfig = UserCenter.getInstance().getMainInfoOrDefault().getSdkConfig();
        double percent = 0.80;
        if (sdkConfig != null && sdkConfig.purchasePostTimes != null) {
            percent = sdkConfig.purchasePostTimes.facebook_times;
        }
        return formatAmount(p * percent);
    }

    private static String formatAmount(double p) {
        try {
            // US symbols keep '.' as the separator, so new BigDecimal can parse the result. "#.##"
            // also drops trailing zeros, so 8.0 becomes "8".
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
            DecimalFormat decimalFormat = new DecimalFormat("#.##", symbols);
            return decimalFormat.format(p);
        } catch (Exception e) {
            return String.valueOf(p);
        }
    }

    public static void logPurchase(String fb_payment_channel, String contentId, String contentType, double amount, String currency, String content) {
        SdkConfig sdkConfig = UserCenter.getInstance().getMainInfoOrDefault().getSdkConfig();
        // af_status_off skips logging. A missing config or purchasePostTimes still logs.
        if (sdkConfig != null && sdkConfig.purchasePostTimes != null) {
            if (sdkConfig.purchasePostTimes.af_status_off) {
                return;
            }
        }
        try {
            Bundle parameters = new Bundle();
            parameters.putString("fb_payment_channel", fb_payment_channel);
            parameters.putString("fb_market_code", "google");
            parameters.putString("fb_content_id", contentId);
            parameters.putString("fb_content_type", contentType);
            logger.logPurchase(new BigDecimal(calculateAmount(amount)), Currency.getInstance(currency), parameters);
        } catch (Exception exception) {
            Analytics.trackEvent("FacebookSdk.purchaseSuccess");
        }

    }

}
