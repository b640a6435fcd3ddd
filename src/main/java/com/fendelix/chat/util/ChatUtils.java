/*
 * Static helpers for a chat client: money and duration text for store items, order records for
 * purchases, clipboard, share and link intents, task and process checks, prop animation playback,
 * Rx subscription helpers and parsing of transfer links. The class keeps no state of its own;
 * shared data comes from singletons such as UserCenter, UserStatus, LiveManager and FlagManager.
 * Several helpers build on one another: getPriceText and formatAmount end in formatCurrency,
 * getVipTitle uses formatValidity, fixToastLayout uses getPrivateField, shouldShowPopup uses
 * isTopActivity, playPropAnimation hands SVGA sources to playSvgaFile, and subscribeWithoutError
 * delegates to subscribeIoObserveMain.
 */
package com.fendelix.chat.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.fendelix.chat.R;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.app.sdks.LiveManager;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.callback.ValueCallback;
import com.fendelix.chat.data.api.ChatRepository;
import com.fendelix.chat.data.local.db.Order;
import com.fendelix.chat.data.model.billing.iab.IABVerifyResponse;
import com.fendelix.chat.data.model.chat.PropCategory;
import com.fendelix.chat.data.model.chat.VPBProp;
import com.fendelix.chat.data.model.user.MainInfoResponse;
import com.fendelix.chat.module.billing.bi.SkuItem;
import com.fendelix.chat.module.chat.helper.PropResources;
import com.fendelix.chat.module.chat.helper.SourceType;
import com.fendelix.chat.module.helper.FlagManager;
import com.fendelix.chat.module.live.AlioLiveActivity;
import com.fendelix.chat.module.permission.PermissionSettingsDialogFragment;
import com.android.billingclient.api.Purchase;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.filter.IterativeBoxBlurFilter;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Triple;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 聊天相关工具方法
 */
public class ChatUtils {

    /**
     * Converts a price in micro units to whole units by dividing by one million, for example
     * 4990000 becomes 4.99; the cast to double keeps the fraction that long division would drop.
     */
    public static double microsToUnits(long priceMicros) {
        return (double)priceMicros / 1000000;
    }

    /**
     * With no currency code the bare double text is returned, so 5.0 stays "5.0"; otherwise the
     * text goes through formatCurrency, which itself falls back to that same text if formatting
     * fails.
     */
    public static String formatAmount(String currency, double money) {
        if (TextUtils.isEmpty(currency)) {
            return String.valueOf(money);
        }
        return formatCurrency(currency, String.valueOf(money));
    }
    /**
     * Same flow as formatAmount, but the amount comes from the item's micros, so 4990000 with
     * "USD" becomes "4.99" and then "$4.99".
     */
    public static String getPriceText(SkuItem skuItem) {
        String amount = String.valueOf(microsToUnits(skuItem.priceMicros));
        if (TextUtils.isEmpty(skuItem.currency)) {
            return amount;
        }
        return formatCurrency(skuItem.currency, amount);
    }

    /**
     * Chooses the largest whole unit: 12 or more months gives years by integer division (18 months
     * gives 1 year), 1 to 11 months gives months, otherwise days become weeks when there are at
     * least 7 (10 days gives 1 week) and stay days below that.
     */
    public static String getDurationText(SkuItem skuItem) {
        int day = skuItem.days;
        int plur = R.plurals.delivery_type_days;
        if (skuItem.months >= 12) {
            day = skuItem.months / 12;
            plur = R.plurals.delivery_type_years;
        } else if (skuItem.months >= 1) {
            day = skuItem.months;
            plur= R.plurals.delivery_type_months;
        } else {
            int week = skuItem.days / 7;
            if (week > 0) {
                day = week;
                plur = R.plurals.deliver_type_weeks;
            }
        }
        String durationStr = ResUtils.getQuantityString(plur, day);
        // Strips every '+' character from the localized plural text, since replaceAll takes a
        // regex and the plus must be escaped.
        return durationStr.replaceAll("\\+", "");
    }

    /**
     * The duration part comes from rewardDays via formatValidity, so 30 reward days yields the
     * one-month plural text followed by " VIP".
     */
    public static String getVipTitle(SkuItem skuItem) {
        String plurText = formatValidity(skuItem.rewardDays);
        return String.format("%s VIP", plurText);
    }

    /**
     * Counts the decimal digits of count and caps the text when it has more than limit digits:
     * count 1234 with limit 3 has 4 digits, so the result is 10^3 - 1 = 999 followed by "+". A
     * count of 0 or below has zero digits and is always returned as is.
     */
    public static String formatCountLimit(int count, int limit) {
        int dst = count;
        int n = 0;
        while (dst > 0) {
            dst /= 10;
            n++;
        }
        if (n > limit) {
            int a = 1;
            // Builds 10 to the power limit by repeated multiplication; limit here is a digit
            // count, and since an int has at most 10 digits this branch only runs for limit 9 or
            // less, which keeps the product inside int range.
            for (int i = 0; i != limit; i++) {
                a *= 10;
            }
            a -= 1;
            return a + "+";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Produces the form userAgent/versionName (Linux;Android release) ExoPlayerLib/2.10.8; when
     * the package lookup fails the version part is the literal "?".
     */
    public static String buildUserAgent(Context context, String userAgent) {
        String versionStr = "?";
        try {
            versionStr = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {}
        return userAgent + "/" + versionStr + " (Linux;Android " + Build.VERSION.RELEASE + ")"
                + " " + "ExoPlayerLib/2.10.8";
    }

    /**
     * 拼接谷歌支付订单相关信息
     */
    public static Order buildGooglePayRecord(Purchase purchase, SkuItem skuItem) {
        // Price is stored as decimal units text (for example "4.99"), not micros; region and uid
        // read the current login user, so a user must be logged in before this is called.
        Order orderRecord = new Order();
        orderRecord.orderId = purchase.getOrderId();
        orderRecord.channelName = "google_pay";
        orderRecord.currency = skuItem.currency;
        orderRecord.price = String.valueOf(microsToUnits(skuItem.priceMicros));
        orderRecord.productId = skuItem.productId;
        orderRecord.productType = skuItem.type.getKey();
        orderRecord.type = "google";
        orderRecord.createTimestamp = System.currentTimeMillis();
        orderRecord.region = UserCenter.getCurrentLoginUser().getCountry();
        orderRecord.uid = UserCenter.getCurrentLoginUser().getUserId();
        return orderRecord;
    }

    /**
     * 拼接网页支付订单相关信息
     */
    public static Order buildRecordFromBundle(Bundle bundle) {
        // Every field is read as a string extra; a missing key yields null in the record. The
        // price is taken from "extra_price_micros" as given, without the micros-to-units
        // conversion used for Google records.
        Order orderRecord = new Order();
        orderRecord.orderId = bundle.getString("extra_order_id");
        orderRecord.channelName = bundle.getString("extra_channelName");
        orderRecord.currency = bundle.getString("extra_currency");
        orderRecord.price = bundle.getString("extra_price_micros");
        orderRecord.productId = bundle.getString("sku");
        orderRecord.productType = bundle.getString("skuType");
        orderRecord.type = "web";
        orderRecord.createTimestamp = System.currentTimeMillis();
        orderRecord.region = UserCenter.getCurrentLoginUser().getCountry();
        orderRecord.uid = UserCenter.getCurrentLoginUser().getUserId();
        return orderRecord;
    }

    /**
     * Formats with US locale rules and at least two fraction digits, so "USD" and "4.99" give
     * "$4.99". An unknown currency code or unparsable money throws inside the try, and the
     * original money text is returned unchanged.
     */
    public static String formatCurrency(String currency, String money) {
        try {
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            format.setMinimumFractionDigits(2);
            Currency currencyInst = Currency.getInstance(currency);
            format.setCurrency(currencyInst);
            double dst = Double.parseDouble(money);
            return format.format(dst);
        } catch (Exception ignored) { }
        return money;
    }

    /**
     * 校验购买；token 或商品id为空时回调 null 并返回 null
     *
     * @param subscriptionToken token
     * @param productId 商品id
     * @param callback 回调
     */
    public static Disposable submitIabVerify(String subscriptionToken, String productId,
                                             String receipt, String orderId, ValueCallback<IABVerifyResponse> callback) {
        // Empty token or product id short-circuits: the callback is invoked with null on the
        // calling thread and no request is made, so callers must treat a null Disposable as
        // nothing to dispose.
        if (TextUtils.isEmpty(subscriptionToken) || TextUtils.isEmpty(productId)) {
            if (callback != null) {
                callback.onValue(null);
            }
            return null;
        }
        // The repository call's Disposable is returned so the caller can cancel the verification
        // request.
        return ChatRepository.verifyIabPurchase(orderId, subscriptionToken, productId, receipt, callback);
    }

    /**
     * Reads the integer "_CHANNEL" meta-data entry of this app's manifest; Bundle.getInt returns 0
     * for an absent key, so a missing entry yields "0" rather than an empty string.
     */
    public static String getChannelName(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return String.valueOf(applicationInfo.metaData.getInt("_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads a field declared directly on the target's runtime class, bypassing access checks;
     * inherited fields are not found by getDeclaredField and raise NoSuchFieldException, which is
     * passed to the caller.
     */
    public static Object getPrivateField(Object target, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Class<?> targetClass = target.getClass();
        Field field = targetClass.getDeclaredField(fieldName);
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * 通过反射修改toast的窗口参数（动画样式、宽高、flags）
     */
    public static void fixToastLayout(Toast toast) {
        try {
            // Walks two private levels, the toast's "mTN" object and its "mParams", and only edits
            // the params when they really are WindowManager.LayoutParams; any reflection failure
            // leaves the toast untouched.
            Object mTN = ChatUtils.getPrivateField(toast, "mTN");
            if (mTN != null) {
                Object mParams = ChatUtils.getPrivateField(mTN, "mParams");
                if (mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = R.style.Animation_Toast;
                    // The flags are assigned, not OR-ed, so any flags already present in the
                    // params are replaced by exactly these two.
                    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 分享文字
     *
     * @param title 标题
     * @param text  文字
     */
    public static void shareText(Context context, String title, String text, Uri uri) {
        // Sends plain text through the system chooser; the title is added only when non-empty, and
        // the chooser itself gets a null title.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Converts a day count using 30-day months and 360-day years: 365 days gives 12 months and
     * thus 365 / 360 = 1 year, 45 days gives 1 month, 13 days gives 1 week, and 6 days stays 6
     * days.
     */
    public static String formatValidity(int days) {
        int totalDays = days;
        int month = totalDays / 30;
        int resId = R.plurals.delivery_type_days;
        if (month >= 12) {
            resId = R.plurals.delivery_type_years;
            totalDays /= (30 * 12);
        } else if (month >= 1) {
            resId = R.plurals.delivery_type_months;
            totalDays = month;
        } else {
            int week = totalDays / 7;
            if (week > 0) {
                resId = R.plurals.deliver_type_weeks;
                totalDays = week;
            }
        }

        return ResUtils.getQuantityString(resId, totalDays);
    }

    /**
     * Checks the base activity of up to four running tasks. The match is a substring test on the
     * caller's name, so a full name like com.fendelix.chat.module.live.AlioLiveActivity matches
     * the short form ".module.live.AlioLiveActivity". Since Android 5.0 getRunningTasks returns
     * only the caller's own tasks.
     */
    public static boolean isActivityInRecentTasks(String name, Context context) {
        ActivityManager am =
                (ActivityManager) context.getSystemService(
                        Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(4);
        if (list != null) {
            for (ActivityManager.RunningTaskInfo runningTaskInfo : list) {
                String baseActivity = runningTaskInfo.baseActivity.getShortClassName();
                if (name.contains(baseActivity)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Looks only at the top activity of the most recent task; no task or an empty short name gives
     * false, otherwise the same substring match as isActivityInRecentTasks decides.
     */
    public static boolean isTopActivity(String cmdName, Context context) {
        ActivityManager am =
                (ActivityManager) context.getSystemService(
                        Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        String topActivity = null;
        if (list != null && !list.isEmpty()) {
            ActivityManager.RunningTaskInfo taskInfo = list.get(0);
            topActivity = taskInfo.topActivity.getShortClassName();
        }
        if (TextUtils.isEmpty(topActivity)) {
            return false;
        }
        return cmdName.contains(topActivity);
    }

    /**
     * Returns the text of the first clip item, or null when the clipboard is empty; an item with
     * no text makes toString throw, which is caught and also ends in null.
     */
    public static String getClipboardText(Context context) {
        try {
            ClipboardManager cmb =
                    (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb.hasPrimaryClip()
                    && cmb.getPrimaryClip() != null
                    && cmb.getPrimaryClip().getItemCount() > 0) {
                return cmb.getPrimaryClip().getItemAt(0).getText().toString();
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Failures in getting the service or setting the clip are swallowed, so the caller gets no
     * signal that copying did not happen.
     */
    public static void copyToClipboard(Context context, String tag, String text) {
        try {
            ClipboardManager cmb =
                    (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mData = ClipData.newPlainText(tag, text);
            if (cmb != null) {
                cmb.setPrimaryClip(mData);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer; an empty url does
     * nothing and a url no app can open is swallowed by the catch.
     */
    public static void openUrl(Context context, String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike copyToClipboard this has no try, and the "copied" toast is shown only when the
     * clipboard service was obtained.
     */
    public static void copyTextAndToast(Context context, String label, String text) {
        ClipboardManager cmb =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mData = ClipData.newPlainText(label, text);
        if (cmb != null) {
            cmb.setPrimaryClip(mData);
            ToastUtil.showShort(context, R.string.copied);
        }
    }

    /**
     * Flattens all props of all categories into one new list in category order, then prop order,
     * skipping categories without a prop list and null props.
     */
    public static List<VPBProp> getAllProps() {
        List<VPBProp> props = new ArrayList<>();
        MainInfoResponse mainInfo = UserCenter.getInstance().getMainInfoOrDefault();
        if (mainInfo.getPropCategories() != null) {
            for (PropCategory category : mainInfo.getPropCategories()) {
                if (category.getVpbProps() == null) {
                    continue;
                }
                for (VPBProp prop : category.getVpbProps()) {
                    if (prop != null) {
                        props.add(prop);
                    }
                }
            }
        }
        return props;
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A popup is allowed only when all four checks pass: the live activity is not on top, the call
     * state value is 0, FlagManager holds nothing, and the account is not marked disturbed. The
     * first failing check returns false at once.
     */
    public static boolean shouldShowPopup() {
        if (isTopActivity(AlioLiveActivity.class.getName(),
                AppSetup.getContext())) {
            return false;
        }
        if (LiveManager.getInstance().getCallState().getValue() != 0) {
            return false;
        }
        if (!FlagManager.INSTANCE.isEmpty()) {
            return false;
        }
        if (UserStatus.INSTANCE.getAccount().isDisturbed()) {
            return false;
        }

        return true;
    }

    /**
     * Does nothing for a null prop or one without an id. Built-in props resolve their file through
     * getAnimatePath, others through getSource; either way the pair holds a local file path and
     * its source type, and any exception during setup is only printed.
     */
    public static void playPropAnimation(SVGAImageView sVGAImageView, SimpleDraweeView simpleDraweeView, VPBProp prop) {
        if (prop == null || TextUtils.isEmpty(prop.id)) {
            return;
        }
        try {
            Pair<String, SourceType> pair;
            if (PropResources.isBuiltIn(prop)) {
                pair = PropResources.getAnimatePath(prop);
            } else {
                pair = PropResources.getSource(prop);
            }
            if (pair.second.equals(SourceType.SVGA)) {
                // SVGA sources are played on the SVGAImageView; every other type is loaded into
                // the drawee view from the file URI.
                playSvgaFile(sVGAImageView, pair.first);
            } else {
                // Auto-play is set, and passing the old controller lets Fresco reuse the view's
                // current controller instead of creating a fresh one each time.
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setOldController(simpleDraweeView.getController())
                        .setUri(Uri.fromFile(new File(pair.first) ))
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(
                                    final String id,
                                    final ImageInfo imageInfo,
                                    Animatable animatable) {
                                // Only Fresco's AnimatedDrawable2 is handled; a static image or
                                // other animatable leaves the view visible with no hide step.
                                if (animatable != null
                                        && animatable instanceof AnimatedDrawable2) {
                                    // Starts the animation only if it is not already running, and
                                    // attaches the listener that shows the view on start and hides
                                    // it on stop.
                                    if (!animatable.isRunning()) {
                                        animatable.start();
                                        AnimatedDrawable2 drawable2 = (AnimatedDrawable2) animatable;
                                        drawable2.setAnimationListener(new AnimationListener() {
                                            @Override
                                            public void onAnimationStart(AnimatedDrawable2 drawable) {
                                                simpleDraweeView.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationStop(AnimatedDrawable2 drawable) {
                                                simpleDraweeView.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onAnimationReset(AnimatedDrawable2 drawable) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(AnimatedDrawable2 drawable) {

                                            }

                                            @Override
                                            public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {

                                            }
                                        });
                                    }
                                }
                            }
                        })
                        .build();
                // The view is shown immediately, before the image loads, so the area is visible
                // while decoding runs.
                simpleDraweeView.setVisibility(View.VISIBLE);
                simpleDraweeView.setController(draweeController);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view is made visible before decoding starts. The callback hides it again when playback
     * finishes, or when parsing fails.
     */
    private static void playSvgaFile(SVGAImageView sVGAImageView, String path) {
        try {
            sVGAImageView.setVisibility(View.VISIBLE);
            SVGAParser parser = new SVGAParser(AppSetup.getContext());
            // The file path serves as both the stream source and the parser key; a missing file
            // throws FileNotFoundException here and is caught below.
            parser.decodeFromInputStream(new FileInputStream(path), path,
                    new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            // On successful parse the video item is attached and playback starts;
                            // a parse error hides the view again.
                            sVGAImageView.setVisibility(View.VISIBLE);
                            sVGAImageView.setVideoItem(videoItem);
                            sVGAImageView.startAnimation();
                        }

                        @Override
                        public void onError() {
                            sVGAImageView.setVisibility(View.GONE);
                        }
                    }, true, null, null);

            sVGAImageView.setVisibility(View.VISIBLE);
            // The callback on the view hides it once playback finishes; the step and pause events
            // need no handling.
            sVGAImageView.setCallback(new SVGACallback() {
                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onFinished() {
                    sVGAImageView.setVisibility(View.GONE);
                }

                @Override
                public void onPause() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes each entry that is not already disposed; an exception from one entry is printed and
     * does not stop the rest. The set keeps its entries, so callers clear it themselves if needed.
     */
    public static void disposeAll(Set<Disposable> list) {
        if (list != null && list.size() > 0) {
            for (Disposable disposable : list) {
                try {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Splits the list into new pages of pageSize items each, with the remainder in the last page.
     * For 10 items and pageSize 4, pageCount is 3; the loop fills pages for indices 0..3 and 4..7,
     * and the tail loop puts 8..9 in the third page. An empty list yields one empty page, and
     * pageSize 0 throws ArithmeticException from the division.
     */
    public static <T> ArrayList<List<T>> partition(List<T> list, int pageSize) {
        int listSize = list.size();
        // Ceiling division: (listSize + pageSize - 1) / pageSize rounds up, so a partial last page
        // still counts.
        int pageCount = (listSize + pageSize - 1) / pageSize;

        ArrayList<List<T>> listArray = new ArrayList<>();

        int fromIndex = 0;
        for (int pageNum = 1; pageNum < pageCount; pageNum++) {
            int toIndex = pageNum * pageSize;
            List<T> subList = new ArrayList<>();
            for (int i = fromIndex; i < toIndex; i++) {
                subList.add(list.get(i));
            }
            listArray.add(subList);
            fromIndex = toIndex;
        }

        List<T> subList = new ArrayList<>();
        for (int i = fromIndex; i < listSize; i++) {
            subList.add(list.get(i));
        }
        listArray.add(subList);

        return listArray;
    }

    /**
     * Resize options are applied only when both max dimensions are positive. The blur takes
     * iterations first, then blurRadius; it is Fresco's Java box blur, which needs no native library.
     */
    public static void loadBlurredImage(SimpleDraweeView draweeView, String url, int blurRadius, int iterations) {
        // The view's max width and height set the decode size; a view without positive max bounds
        // is decoded at full size before blurring.
        int w = draweeView.getMaxWidth();
        int h = draweeView.getMaxHeight();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new BasePostprocessor() {
                    @Override
                    public void process(Bitmap bitmap) {
                        // The postprocessor blurs the decoded bitmap in place, so the blurred
                        // result is what Fresco caches and displays for this request.
                        IterativeBoxBlurFilter.boxBlurBitmapInPlace(bitmap, iterations, blurRadius);
                    }
                });
        if (w > 0 && h > 0) {
            builder.setResizeOptions(new ResizeOptions(w, h));
        }
        ImageRequest request = builder.build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    /**
     * Keeps categories only when the response exists, has status 1 and has a non-empty category
     * list; otherwise an empty list is returned.
     */
    public static List<PropCategory> filterActiveCategories(MainInfoResponse mainInfoResponse) {
        List<PropCategory> validList = new ArrayList<>();
        if (mainInfoResponse != null
                && mainInfoResponse.getStatus() == 1
                && mainInfoResponse.getPropCategories() != null
                && mainInfoResponse.getPropCategories().size() > 0) {
            for (PropCategory c : mainInfoResponse.getPropCategories()) {
                if (c != null) {
                    validList.add(c);
                }
            }
        }
        // Second pass removes categories with no props or with no active props. Kept categories
        // get their prop list replaced by the active ones through setVpbProps, and since these are
        // the same objects the response holds, the response's categories are changed as well.
        Iterator<PropCategory> iterator = validList.iterator();
        while (iterator.hasNext()) {
            PropCategory category = iterator.next();
            if (category == null) {
                iterator.remove();
                continue;
            }
            if (category.getVpbProps() == null || category.getVpbProps().size() <= 0) {
                iterator.remove();
                continue;
            }
            List<VPBProp> validProps = new ArrayList<>();
            for (VPBProp vpbProp : category.getVpbProps()) {
                if (vpbProp != null && vpbProp.isActive()) {
                    validProps.add(vpbProp);
                }
            }
            if (validProps.size() > 0) {
                category.setVpbProps(validProps);
            } else {
                iterator.remove();
            }
        }
        return validList;
    }

    /**
     * 折扣文案
     */
    public static String formatDiscount(Float discount) {
        // The unboxed value selects special cases: 0 means no discount and gives an empty string,
        // -1 gives the time-limit text and -2 gives the exclusive text.
        if (discount == 0f) {//不打折 返回空
            return "";
        }
        if (discount == -1f) {//限时
            return ResUtils.getString(R.string.time_limit);
        }
        if (discount == -2f) {//独家
            return ResUtils.getString(R.string.exclusive_access);
        }
        // Any other value is a fraction turned into a truncated percentage: 0.25 gives "25%"
        // followed by the localized off text.
        return String.format(Locale.US,"%s %s", (int) (discount * 100) + "%", ResUtils.getString(R.string.off));

    }

    /**
     * An empty error consumer is passed so errors are dropped silently instead of reaching
     * RxJava's global error handler.
     */
    public static <T> Disposable subscribeWithoutError(Observable<T> observable, Consumer<T> valueConsumer ) {
        return subscribeIoObserveMain(observable, valueConsumer, e -> { });
    }
    /**
     * Work is subscribed on the IO scheduler and results and errors are delivered on the Android
     * main thread; the returned Disposable cancels the subscription.
     */
    public static <T> Disposable subscribeIoObserveMain(Observable<T> observable, Consumer<T> valueConsumer, Consumer<Throwable> throwableConsumer) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(valueConsumer, throwableConsumer);
    }

    /**
     * The permission list is copied into a new ArrayList for the dialog's arguments. show can
     * throw, for example when the activity has already saved its state, and that failure is
     * swallowed so no dialog appears.
     */
    public static void showPermissionSettingsDialog(AppCompatActivity activity, List<String> permissions, String message) {
        final DialogFragment fragment = PermissionSettingsDialogFragment.newInstance(message, new ArrayList<>(permissions));
        try {
            fragment.show(activity.getSupportFragmentManager(), "PermissionSettingsDialogFragment");
        } catch (Exception e) {

        }
    }

    /**
     * Finds this process by matching its pid among the running app processes and returns its name,
     * or an empty string when no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * A verification counts as successful only for a non-null response whose status is exactly 1.
     */
    public static boolean isVerifySuccess(IABVerifyResponse iabVerifyResponse) {
        return iabVerifyResponse != null && iabVerifyResponse.getStatus() == 1;
    }

    public static Triple<String, String, String> parseTransferLink(String purchaseDeviceAndLink) {
        if (purchaseDeviceAndLink != null && purchaseDeviceAndLink.contains("alio://transfer")) {
            Uri uri = Uri.parse(purchaseDeviceAndLink);
            String key = uri.getQueryParameter("key");
            if (key == null) {
                return null;
            }
            String decodeStr;
            try {
                decodeStr = new String(Base64.decode(key, Base64.DEFAULT));
            } catch (IllegalArgumentException e) {
                return null;
            }
            String[] arrays = decodeStr.split("\\|");
            if (arrays != null && arrays.length == 3) {
                return new Triple<>(arrays[0], arrays[1], arrays[2]);
            }
        }
        return null;
    }

    /**
     * The checks run in order and the first substring match wins, so "item_coins_12" matches the
     * "item_coins_1" case. The fifth and sixth cases share one drawable, and unmatched text falls
     * back to the first icon.
     */
    public static int getCoinIconRes(String price) {
        if (price.contains("item_coins_1")) {
            return R.drawable.item_coins_31p;
        }
        if (price.contains("item_coins_2")) {
            return R.drawable.item_coins_155p;
        }
        if (price.contains("item_coins_3")) {
            return R.drawable.item_coins_436p;
        }
        if (price.contains("item_coins_4")) {
            return R.drawable.item_coins_1450p;
        }
        if (price.contains("item_coins_5")) {
            return R.drawable.item_coins_3750p;
        }
        if (price.contains("item_coins_6")) {
            return R.drawable.item_coins_3750p;
        }
        return R.drawable.item_coins_31p;
    }

    /**
     * An empty folder path or null suffix returns the path unchanged, as does a path that is not
     * an existing directory. In a directory, the first file whose path ends with the suffix is
     * returned, in listFiles order, which is not sorted. No match or a caught exception returns
     * null.
     */
    public static String findFileBySuffix(String folderPath, String suffix) {
        if (TextUtils.isEmpty(folderPath) || suffix == null) {
            return folderPath;
        }
        String findPath = null;
        try {
            File profilePlayFolder = new File(folderPath);
            if (profilePlayFolder.exists() && profilePlayFolder.isDirectory()) {
                File[] files = profilePlayFolder.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname.getPath().endsWith(suffix)) {
                            return true;
                        }
                        return false;
                    }
                });
                if (files != null && files.length > 0) {
                    findPath = files[0].getPath();
                }
            } else {
                return folderPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return findPath;
    }
}
