/*
 * Detects a screen notch through several separate probes and uses a caller-chosen notch type to
 * inset a container's side margins when the screen is rotated. The probes are reflection into
 * vendor classes, a package-manager feature flag, a system property read through reflection, and
 * the API 28 DisplayCutout insets; each returns false or zeros instead of throwing. adjustMargins
 * reads the display rotation and either zeroes the margins in portrait or applies side margins at
 * 90 or 270 degrees. The static notchWidth is written only by the landscape path.
 * handleFullscreenWindow is independent of the notch logic and hands fullscreen themes to
 * FullscreenManager.
 */
package com.miraro.chatbot.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Only static helpers; notchWidth is the only state shared between calls, and every caller sees
 * the same value.
 */
public class NotchUtils {
    // Sum of the left and right margins last applied in landscape.
    public static int notchWidth;

    /**
     * A null activity is ignored; otherwise the theme attribute is read once per call.
     */
    public static void handleFullscreenWindow(Activity activity) {
        if (activity != null) {
            TypedValue fullscreen = new TypedValue();
            int[] attribute = new int[]{android.R.attr.windowFullscreen};
            TypedArray typedArray = activity.getTheme().obtainStyledAttributes(attribute);
            typedArray.getValue(0, fullscreen);
            // Recycling after getValue is safe because getValue has already copied the entry into
            // fullscreen.
            typedArray.recycle();
            // Type 18 is TypedValue.TYPE_INT_BOOLEAN, and a non-zero data field means the boolean
            // is true, so only a theme that sets windowFullscreen to true triggers the manager.
            if (fullscreen.type == 18 && fullscreen.data != 0) {
                FullscreenManager.getInstance().applyFullscreen(activity);
            }

        }
    }

    /**
     * Loads the vendor helper class by name through the app's class loader and calls its static
     * no-argument method. A missing class or method, or a failed cast, is caught and logged, and
     * the method returns false.
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            String method = "hasNotchInScreen";
            Method get = HwNotchSizeUtil.getMethod(method);
            // The class object is passed as the receiver, which reflection ignores for a static
            // method.
            ret = (boolean)get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Returns {0, 0} when the vendor class or method is unavailable; otherwise it returns the
     * array the vendor method gives. applyCutoutMargins reads only index 1 of it.
     */
    public static int[] getHuaweiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            String method = "getNotchSize";
            Method get = HwNotchSizeUtil.getMethod(method);
            ret = (int[])get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean hasOppoNotch(Context context) {
        boolean ret = false;
        try {
            // Any exception from the package manager is logged and yields false.
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Has no SDK check of its own, so callers must be on API 28 or later. Insets are null until
     * the decor view is attached, which gives false. It returns true whenever a bounding-rect list
     * exists, even an empty one.
     */
    @TargetApi(28)
    public static boolean hasDisplayCutout(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null || cutout.getBoundingRects() == null) {
            return false;
        }
        return true;
    }

    /**
     * Unlike hasDisplayCutout, this guards the SDK level itself and returns {0, 0} in every case
     * without a usable cutout.
     */
    @TargetApi(28)
    public static int[] getCutoutSize(Activity activity) {
        int[] ret = new int[]{0, 0};
        if (Build.VERSION.SDK_INT < 28) {
            return ret;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return ret;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null || cutout.getBoundingRects() == null) {
            return ret;
        }
        List<Rect> rects = cutout.getBoundingRects();
        if (rects.size() == 0) {
            return ret;
        }
        // Only the first bounding rect is measured; any further cutouts are ignored.
        Rect rect = rects.get(0);
        ret[0] = rect.width();
        ret[1] = rect.height();
        return ret;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform dimen is not found, so the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static boolean hasMiuiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class framework = classLoader.loadClass("android.os.SystemProperties");
            String method = "getInt";
            Method get = framework.getMethod(method, String.class, int.class);
            // Reads the property through the hidden SystemProperties.getInt with a default of 0,
            // so an absent property reports no notch; only the exact value 1 counts.
            int notchState = (int)get.invoke(framework, "ro.miui.notch", 0);
            ret = notchState == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean hasFtNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class framework = classLoader.loadClass("android.util.FtFeature");
            String method = "isFeatureSupport";
            Method get = framework.getMethod(method, int.class);
            // Passes the fixed flag 0x00000020 to the vendor feature check; any reflection failure
            // leaves the result false.
            ret = (boolean)get.invoke(framework, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Maps the Surface rotation constants to degrees; a null activity or an unlisted value gives
     * 0.
     */
    private static int getScreenRotation(Activity activity) {
        if (null != activity) {
            WindowManager manager = activity.getWindowManager();
            int rotation = manager.getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    return 0;
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return 270;
            }
        }
        return 0;
    }
    /**
     * hasNotch is unboxed, so a null Boolean throws a NullPointerException once a rotation branch
     * runs. At 180 degrees neither branch runs, and the margins from the last call are left in
     * place. The rotation is queried again for each comparison.
     */
    public static void adjustMargins(Activity activity, Boolean hasNotch, int notchType, ViewGroup container) {
        if (getScreenRotation(activity) == 0) {
            clearMargins(activity, hasNotch, notchType, container);
        } else if (getScreenRotation(activity) == 90) {
            applyCutoutMargins(activity, hasNotch, notchType, container);
        } else {
            if (getScreenRotation(activity) == 270) {
                applyCutoutMargins(activity, hasNotch, notchType, container);
            }
        }
    }

    /**
     * notchType chooses the margin source: 0 uses the cutout rect, 1 a fixed 32 dp, 2 the vendor
     * size, 3 a fixed 80 px and 4 the status bar height. Any other type, or hasNotch false,
     * changes nothing, including notchWidth. The container's layout params must be
     * FrameLayout.LayoutParams, or the cast throws.
     */
    private static void applyCutoutMargins(Activity activity, Boolean hasNotch, int notchType, ViewGroup container) {
        if (hasNotch) {
            switch (notchType) {
                case 0:
                    int[] cutoutSize = NotchUtils.getCutoutSize(activity);
                    // Both side margins use the width of the first cutout rect, which in landscape
                    // is the notch's depth. A rect 80 px wide gives 80 px on each side and
                    // notchWidth 160.
                    notchWidth = cutoutSize[0]*2;
                    FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();

                    containerLayoutParams.leftMargin = cutoutSize[0];
                    containerLayoutParams.rightMargin = cutoutSize[0];
                    // Top and bottom are zeroed so that only the sides are inset in landscape.
                    containerLayoutParams.topMargin = 0;
                    containerLayoutParams.bottomMargin = 0;
                    container.setLayoutParams(containerLayoutParams);
                    break;
                case 1:
                    FrameLayout.LayoutParams containerLayoutParams1 = (FrameLayout.LayoutParams) container.getLayoutParams();
                    // The side margin is whatever ActivityUtil.dpToPx returns for 32 dp, and
                    // notchWidth is twice that value.
                    int margin = ActivityUtil.dpToPx(activity, 32.0F);
                    notchWidth = margin*2;
                    containerLayoutParams1.leftMargin = margin;
                    containerLayoutParams1.rightMargin = margin;
                    containerLayoutParams1.topMargin = 0;
                    containerLayoutParams1.bottomMargin = 0;
                    container.setLayoutParams(containerLayoutParams1);
                    break;
                case 2:
                    int[] huaweiNotchSize = NotchUtils.getHuaweiNotchSize(activity);
                    FrameLayout.LayoutParams huaweiContainerLayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                    // Index 1 of the vendor array is the side margin. {w, 90} gives 90 px on each
                    // side and notchWidth 180; the {0, 0} fallback gives zero margins.
                    notchWidth = huaweiNotchSize[1]*2;
                    huaweiContainerLayoutParams.leftMargin = huaweiNotchSize[1];
                    huaweiContainerLayoutParams.rightMargin = huaweiNotchSize[1];
                    huaweiContainerLayoutParams.topMargin = 0;
                    huaweiContainerLayoutParams.bottomMargin = 0;
                    container.setLayoutParams(huaweiContainerLayoutParams);
                    break;
                case 3:
                    FrameLayout.LayoutParams miuiContainerLayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                    // A raw 80 px that is not scaled by density, so notchWidth is always 160 in
                    // this case.
                    notchWidth = 80*2;

                    miuiContainerLayoutParams.leftMargin = 80;
                    miuiContainerLayoutParams.rightMargin = 80;
                    miuiContainerLayoutParams.topMargin = 0;
                    miuiContainerLayoutParams.bottomMargin = 0;
                    container.setLayoutParams(miuiContainerLayoutParams);
                    break;
                case 4:
                    // The status bar height is the side margin; a 72 px bar gives 72 px on each
                    // side and notchWidth 144.
                    int width = NotchUtils.getStatusBarHeight(activity);
                    notchWidth = 2*width;
                    FrameLayout.LayoutParams FtContainerLayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                    FtContainerLayoutParams.leftMargin = width;
                    FtContainerLayoutParams.rightMargin = width;
                    FtContainerLayoutParams.topMargin = 0;
                    FtContainerLayoutParams.bottomMargin = 0;
                    container.setLayoutParams(FtContainerLayoutParams);
                    break;

            }
        }
    }

    /**
     * Each of types 0 to 4 zeroes top, left and right in the same way; bottomMargin is left as it
     * was. notchWidth keeps its last landscape value, and an unknown type or hasNotch false leaves
     * the margins unchanged.
     */
    private static void clearMargins(Activity activity, Boolean hasNotch, int notchType, ViewGroup container) {
        if (hasNotch) {
            switch (notchType) {
                case 0:
                    FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();

                    containerLayoutParams.topMargin = 0;
                    containerLayoutParams.leftMargin = 0;
                    containerLayoutParams.rightMargin = 0;
                    container.setLayoutParams(containerLayoutParams);
                    break;
                case 1:
                    FrameLayout.LayoutParams containerLayoutParams1 = (FrameLayout.LayoutParams) container.getLayoutParams();

                    containerLayoutParams1.topMargin = 0;
                    containerLayoutParams1.leftMargin = 0;
                    containerLayoutParams1.rightMargin = 0;
                    container.setLayoutParams(containerLayoutParams1);
                    break;
                case 2:
                    FrameLayout.LayoutParams huaweiContainerLayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();

                    huaweiContainerLayoutParams.topMargin = 0;
                    huaweiContainerLayoutParams.leftMargin = 0;
                    huaweiContainerLayoutParams.rightMargin = 0;
                    container.setLayoutParams(huaweiContainerLayoutParams);
                    break;
                case 3:
                    FrameLayout.LayoutParams miuiContainerLayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();

                    miuiContainerLayoutParams.topMargin = 0;
                    miuiContainerLayoutParams.leftMargin = 0;
                    miuiContainerLayoutParams.rightMargin = 0;
                    container.setLayoutParams(miuiContainerLayoutParams);
                    break;
                case 4:
                    FrameLayout.LayoutParams ftContainerLayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();

                    ftContainerLayoutParams.topMargin = 0;
                    ftContainerLayoutParams.leftMargin = 0;
                    ftContainerLayoutParams.rightMargin = 0;
                    container.setLayoutParams(ftContainerLayoutParams);
                    break;
            }
        }
    }
}
