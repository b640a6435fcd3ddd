/*
 * Static helpers for screen and status-bar sizes, soft keyboard handling, blocking dialogs, text
 * measurement, system UI flags and launching external activities. Several read the application
 * context from AppSetup instead of a caller's context, so that context must be ready before they
 * run. Screen height is handled in layers: defaultScreenHeight is captured once at class load,
 * getRealScreenHeight caches the full display height in cachedScreenHeight, and
 * getUsableScreenHeight falls back to resource metrics. The keyboard height is stored by
 * saveSoftInputHeight under "message_soft_input_height" and read back by getSoftInputHeight with a
 * minimum applied.
 */
package com.fendelix.chat.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.fendelix.chat.R;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.data.cache.ConfigPreferences;

import java.lang.reflect.Field;
import java.util.Objects;

public final class UiUtils {
    /**
     * Computed during class initialisation, so AppSetup must already hold a context when UiUtils
     * is first touched.
     */
    public static final int defaultScreenHeight = getDeviceScreenHeight();
    /**
     * Zero means not yet measured; getRealScreenHeight fills it in.
     */
    public static int cachedScreenHeight = 0;

    /**
     * 获取屏幕高度
     */
    public static int getDisplayHeight(Activity activity) {
        android.graphics.Point point = new android.graphics.Point();
        // getSize reports the app's usable area of the default display, which may be smaller than
        // the physical panel.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * 设置状态栏高度
     */
    public static void addStatusBarPadding(@NonNull View rootView){
        int action_bar_padding = ResUtils.getDimensionPixelSize(R.dimen.activity_margin);
        int statusBarHeight = getStatusBarHeight(rootView.getContext());
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Expects a fixed pixel height: MATCH_PARENT and WRAP_CONTENT are negative constants, so
        // adding a 63 px bar to WRAP_CONTENT (-2) gives a fixed 61 px. The view must already have
        // layout params.
        layoutParams.height += statusBarHeight;
        rootView.setLayoutParams(layoutParams);
        // Pushes content below the status bar; side padding comes from activity_margin and bottom
        // padding is reset to zero.
        rootView.setPadding(action_bar_padding, statusBarHeight, action_bar_padding, 0);
    }

    public static void setHeightToStatusBar(View view){
        // Measured from the application context, not from the view's own context.
        int statusBarHeight = UiUtils.getStatusBarHeight(AppSetup.getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = statusBarHeight;
        view.setLayoutParams(layoutParams);
    }

    public static int getStatusBarHeight(Context context){
        Resources resources = context.getResources();
        // An identifier of 0 means the platform does not define this dimension, leaving heightPx
        // at 0 for the fallback below.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int heightPx = 0;
        if(resourceId > 0){
            heightPx = resources.getDimensionPixelSize(resourceId);
        }
        //兼容数据为零的情况
        if(heightPx == 0){
            heightPx = context.getResources().getDimensionPixelSize(R.dimen.statusBarCompatHeight);
        }
        return heightPx;
    }

    /**
     * 显示一个可点击完成的Dialog
     */
    public static void showDismissibleDialog(@NonNull Context context) {
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_root_tips, null, false);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogView);
        // show() builds and displays the dialog; its window exists only after that, so the
        // background is set afterwards.
        final AlertDialog dialog = dialogBuilder.show();
        //noinspection ConstantConditions
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_rect_white);
        // Not cancelable, so back and outside taps do nothing; only btnYes closes it.
        dialog.setCancelable(false);
        dialog.show();

        dialogView.findViewById(R.id.btnYes).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 计算文字高度，跟随手机分辨率的变化而变化
     *
     * @return px
     */
    public static float getTextHeight(@NonNull TextPaint textPaint) {
        Objects.requireNonNull(textPaint, "textPaint is null");
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // top is negative (above the baseline) and bottom positive, so top -30 and bottom 8 give a
        // full line extent of 38 px.
        return fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * 保存输入框高度
     */
    public static void saveSoftInputHeight(final int softInputHeight) {
        // Non-positive heights are ignored, and the preference is written only when the value
        // differs from what is stored.
        if (softInputHeight > 0) {
            int oldInputHeight = ConfigPreferences.getInstance().getInt("message_soft_input_height");
            if (oldInputHeight <= 0 || oldInputHeight != softInputHeight) {
                ConfigPreferences.getInstance().putInt("message_soft_input_height", softInputHeight);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static void setLeftDrawable(TextView textView, @DrawableRes int drawableId) {
        Drawable exitDrawable = ContextCompat.getDrawable(textView.getContext(), drawableId);
        // setCompoundDrawables draws using the drawable's current bounds, so they are set to its
        // intrinsic size first; an unknown id makes getDrawable return null and this line throw.
        exitDrawable.setBounds(0, 0, exitDrawable.getIntrinsicWidth(),
                exitDrawable.getIntrinsicHeight());
        textView.setCompoundDrawables(exitDrawable, null, null, null);
    }

    /**
     * 检查child是否为parent本身或其直接子View
     */
    public static boolean hasChildView(ViewGroup parent, View child) {
        if (parent == null || child == null) {
            throw new NullPointerException("parent view group or child view is null");
        }
        // Compares by identity and checks only the parent itself and its direct children, not
        // deeper descendants.
        if (parent == child) {
            return true;
        }
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            if (view == child) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示软键盘
     * <p>
     * show softInput keyboard
     */
    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 requests the keyboard with no extra behaviour flags.
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param context context
     * @param view    view
     */
    public static void hideSoftInput(Context context, View view) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the given view identifies which window's keyboard to hide.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openAppStore(final Context context, final Uri uri) {
        PackageManager manager = context.getPackageManager();
        // When the package named here has a launcher intent, that intent is reused with the URI
        // and VIEW action so the link opens in that app; otherwise a plain VIEW intent lets the
        // system choose.
        Intent intent = manager.getLaunchIntentForPackage("com.android.vending");
        if (intent != null) {
            intent.setData(uri);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        // Starts nothing when no activity can handle the intent, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(manager) != null) {
            context.startActivity(intent);
        }
    }

    public static int getSoftInputHeight(String selectType) {
        int softKeyboardHeight = ConfigPreferences.getInstance().getInt("message_soft_input_height");
        int defaultHeight = ResUtils.dpToPx(250.0F);
        if (TextUtils.equals(selectType, "video_input")) {
            defaultHeight = ResUtils.dpToPx(288.0F);
        }
        // The stored height is floored at a default of 250 dp, or 288 dp for "video_input"; e.g.
        // at density 3 a stored 600 px is raised to 750 px, and an unset 0 also yields the
        // default.
        return softKeyboardHeight < defaultHeight ? defaultHeight : softKeyboardHeight;
    }

    @Deprecated
    public static int getDeviceScreenHeight() {
        // Height from the resource display metrics of the application context, which may differ
        // from the full physical height.
        return AppSetup.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 判断Activity是否Alive
     *
     * @param activity activity
     */
    public static boolean isActivityAlive(Activity activity) {
        // Treats a destroyed or finishing activity, or null, as not alive.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * clear leaks（modify Context）
     *
     * @param destContext destContext
     */
    public static void clearInputMethodLeaks(Context destContext) {
        // Reflectively reads each named InputMethodManager field; when it holds a View whose
        // context is destContext, the field is set to null. The first view belonging to another
        // context returns immediately, leaving later fields unchecked, while a missing or
        // inaccessible field is printed and skipped.
        if (destContext != null && destContext instanceof Context) {
            InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                Field field = null;
                String[] viewNames = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
                for (String viewName : viewNames) {
                    try {
                        field = imm.getClass().getDeclaredField(viewName);
                        if (!field.isAccessible()) {
                            field.setAccessible(true);
                        }
                        Object object = field.get(imm);
                        if (object != null && object instanceof View) {
                            Context context = ((View) object).getContext();
                            if (context == destContext) {
                                field.set(imm, null);
                            } else {
                                return;
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void clearInputMethodLeaksByName(Context destContext) {
        if (destContext != null && destContext instanceof Context) {
            // Same field list and steps as clearInputMethodLeaks, including the early return on a
            // view from another context.
            String[] viewNames = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
            InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                Field field = null;
                for (String viewName : viewNames) {
                    try {
                        field = imm.getClass().getDeclaredField(viewName);
                        if (!field.isAccessible()) {
                            field.setAccessible(true);
                        }
                        Object object = field.get(imm);
                        if (object != null && object instanceof View) {
                            Context context = ((View) object).getContext();
                            if (context == destContext) {
                                field.set(imm, null);
                            } else {
                                return;
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 获取屏幕真实高度
     * */
    public static int getRealScreenHeight() {
        // 已缓存的高度直接返回
        if (cachedScreenHeight >= defaultScreenHeight) {
            // A cached value below defaultScreenHeight, including the initial 0, counts as
            // unmeasured and is queried again.
            return cachedScreenHeight;
        }

        try {
            DisplayMetrics metrics = new DisplayMetrics();
            @SuppressLint("ServiceCast")
            WindowManager wm = (WindowManager) AppSetup.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                // getRealMetrics reports the full display size, including areas taken by system
                // bars.
                wm.getDefaultDisplay().getRealMetrics(metrics);
                cachedScreenHeight = metrics.heightPixels;
                return cachedScreenHeight;
            }
        } catch (Exception ignored) {
        }
        // Reached when the window service is unavailable or the query throws.
        return getDeviceScreenHeight();
    }

    /**
     * 确认后退出APP
     * */
    public static void showErrorDialog(Context context, String error) {
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_app_error, null, false);
        TextView contentTxt = (TextView)dialogView.findViewById(R.id.errorContentTxt);
        contentTxt.setText(error);
        dialogView.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process; the dialog cannot be cancelled, so this button is the
                // only way out.
                System.exit(0);
            }
        });
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.show();
        //noinspection ConstantConditions
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_rect_white);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 测量文字宽度
     * */
    public static int measureTextWidth(Paint paint, String s) {
        if (paint == null || s == null) {
            throw new NullPointerException("paint or s is null");
        }
        int textWidth = 0;
        final int len = s.length();
        if (len > 0) {
            float[] widths = new float[len];
            paint.getTextWidths(s, widths);
            for (float width : widths) {
                // Each glyph width is rounded up before summing, so widths 5.2 and 5.2 give 12
                // rather than 10.4; an empty string gives 0.
                textWidth += (int) Math.ceil(width);
            }
        }
        return textWidth;
    }

    /**
     * 设置黑色状态栏文字
     * */
    public static void setLightStatusBar(Activity activity, boolean enterDark){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = activity.getWindow().getDecorView();
                // enterDark requests dark status-bar icons; either branch replaces every previous
                // visibility flag, and below API 23 nothing changes.
                if (enterDark) {
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * 设置全屏沉浸模式
     * */
    public static void setImmersiveMode(Activity activity){
        try{
            // Replaces all earlier flags; with sticky immersive mode, swiped-in bars hide again by
            // themselves.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }catch (Exception e){

        }
    }

    /**
     * 查询实际屏幕高度
    * */
    public static int queryRealScreenHeight() {
        // Always queries without touching cachedScreenHeight, and falls back to ResUtils instead
        // of display metrics.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            @SuppressLint("ServiceCast")
            WindowManager wm = (WindowManager) AppSetup.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getRealMetrics(metrics);
                return metrics.heightPixels;
            }
        } catch (Exception ignored) {
        }
        return ResUtils.getFallbackScreenHeight();
    }

    /**
     * 将TextView的文字解析为long，空文字返回-1，解析失败返回0
     */
    public static long getTextAsLong(TextView textView){
        CharSequence textSequence = textView.getText();
        try {
            if (TextUtils.isEmpty(textSequence)) {
                return -1;
            } else {
                // Long.parseLong does not trim, so " 5" and "12a" both end as 0, the same result
                // as the text "0".
                return Long.parseLong(String.valueOf(textSequence));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isRtl(@NonNull Context context) {
        // Reads the layout direction from the current resource configuration, which follows the
        // active locale.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void openUrl(Context context, String url) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the viewer; a missing
            // handler or denied launch is printed and ignored.
            context.startActivity(
                    new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Walks base contexts through wrappers such as theme wrappers until an Activity appears; a
        // chain ending in a non-wrapper yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 获取可用的屏幕高度，用于弹窗等
     */
    @SuppressWarnings("unused")
    public static int getUsableScreenHeight() {
        int height = getRealScreenHeight();
        // A fresh reading below defaultScreenHeight is replaced by the current resource height.
        return height >= defaultScreenHeight ? height : getDeviceScreenHeight();
    }
}
