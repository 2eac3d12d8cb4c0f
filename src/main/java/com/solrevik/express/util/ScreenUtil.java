/*
 * Converts between dp, sp and pixels using a Context's display metrics, and reads window, status
 * bar and screen sizes. The conversions round by adding 0.5 before the int cast. Screen width and
 * height are cached in static fields. loadScreenMetrics fills both together on the first call that
 * finds them zero. The remaining helpers scale values or take percentages of a view width, the
 * remaining screen width, or the current display size.
 */
package com.solrevik.express.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solrevik.express.sys.HmApplication;

import java.lang.reflect.Field;

/**
 * 单位适配工具
 *
 */
public class ScreenUtil {

    /**
     * 密度换算 dp-->px
     *
     * @param context  上下文
     * @param dipValue 值
     * @return 转换后值
     */
    public static int dpToPx(Context context, float dipValue) {
        // For example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px. The 0.5 rounds to nearest
        // only for non-negative results, because the int cast truncates toward zero.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 密度换算 px-->dp
     *
     * @param context 上下文
     * @param value   值
     * @return 转换后值
     */
    public static int pxToDp(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 45 px at density 1.5 gives 30 + 0.5, truncated to 30 dp.
        return (int) (value / scale + 0.5f);
    }

    /**
     * 字体缩放 sp-->px
     *
     * @param context 上下文
     * @param value   值
     * @return 转换后值
     */
    public static int spToPx(Context context, float value) {
        // scaledDensity also includes the user's font size setting, so the result changes with
        // that setting as well as with screen density.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (value * scale + 0.5f);
    }

    /**
     * 字体缩放 px-->sp
     *
     * @param context 上下文
     * @param value   值
     * @return 转换后值
     */
    public static int pxToSp(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (value / scale + 0.5f);
    }

    /**
     * 计算伸缩值 obj*ratio
     *
     * @param ratio 缩放比例
     * @param obj   数值
     * @return 缩放值
     */
    public static int scaleValue(float ratio, float obj) {
        // Computes the same value as multiplyValue.
        return (int) (obj * ratio + 0.5f);
    }

    /**
     * 根据比例和结果值计算标准值 obj/ratio
     *
     * @param ratio 比较值
     * @param obj   计算值
     * @return 标准值
     */
    public static int inverseRatio(float ratio, float obj) {
        // Computes the same value as dividedValue. A ratio of 0 gives float infinity, which the
        // int cast turns into Integer.MAX_VALUE.
        return (int) (obj / ratio + 0.5f);
    }

    /**
     * 乘法计算
     *
     * @param ratio 缩放比列
     * @param obj   数值
     */
    public static int multiplyValue(float ratio, float obj) {
        return (int) (obj * ratio + 0.5f);
    }

    /**
     * 除法计算
     *
     * @param ratio 缩放比列
     * @param obj   数值
     */
    public static int dividedValue(float ratio, float obj) {
        return (int) (obj / ratio + 0.5f);
    }

    /**
     * 获取状态栏高度
     *
     * @param activity 上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // The top of the window's visible frame is used as the status bar height.
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        // The frame top can be 0, for example before layout or in a full-screen window, so the
        // height is then read from the system dimension resource.
        if (statusBarHeight == 0) {
            try {
                // Reads the internal resource id by reflection. Any failure is printed and the
                // method returns 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 获取可视Top
     *
     * @param activity 上下文
     * @return 结果值
     */
    public static int getVisibleTop(Activity activity) {
        Rect visibleRect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        return visibleRect.top;
    }

    /**
     * 内容区域与可视区域差值
     *
     * @param activity 上下文
     * @return 取得位移值
     */
    public static int getContentOffsetTop(Activity activity) {
        Window window = activity.getWindow();
        View contentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        // Subtracts the visible frame's top from the content view's top.
        return contentView.getTop() - getVisibleTop(activity);
    }

    /*设备分辨率   缩放率
        ldpi          19
        mdpi          25
        xhdpi         50
        400dpi        63
        xxhdpi        75
        其他          38*/
    public static final int getDensityScale(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int densityScale;
        // Matches densityDpi exactly. Any value not listed, such as DENSITY_HIGH, falls to the
        // default of 38.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                densityScale = 19;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityScale = 25;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityScale = 50;
                break;
            case DisplayMetrics.DENSITY_400:
                densityScale = 63;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                densityScale = 75;
                break;
            default:
                densityScale = 38;
                break;
        }
        return densityScale;
    }

    /**
     * Zero means not loaded yet. Once set, the values are never reloaded, so later display size
     * changes are not reflected here.
     */
    private static int screenWidth;
    private static int screenHeight;

    @SuppressWarnings("deprecation")
    private static void loadScreenMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Goes through the application context, so no Activity is needed or kept.
        Display display = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        display.getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static final int getScreenWidth(Context context) {
        // Either getter loads both fields at once.
        if (screenWidth == 0)
            loadScreenMetrics(context);
        return screenWidth;
    }

    public static final int getScreenHeight(Context context) {
        if (screenHeight == 0)
            loadScreenMetrics(context);
        return screenHeight;
    }

    public static int getViewWidthPercent(View view, int percentNumerator, float percentDenominator) {
        int containerWidth = view.getWidth();
        // The float denominator makes the division fractional. For example, 1 / 3f of a 300 px
        // view gives 100. A view that has not been laid out has width 0 and yields 0.
        return (int) (containerWidth != 0 ? (percentNumerator / percentDenominator * containerWidth) : 0);
    }

    public static int getRemainingSize(float pxSize, int percentNumerator, float percentDenominator) {
        // Uses HmApplication's screen width, not this class's cache. For example, 1080 minus 280
        // px at 1 / 2f gives 400.
        float remainingWidth = HmApplication.getInstance().getScreenWidth() - pxSize;
        return (int) (remainingWidth != 0 ? (percentNumerator / percentDenominator * remainingWidth) : 0);
    }

    /**
     * 布局百分百高宽适配
     *
     * @param context
     * @param percentNumerator   分子
     * @param percentDenominator 分母
     * @return 目标尺寸（高宽）
     */
    public static int getScreenWidthPercent(Context context, int percentNumerator, float percentDenominator) {
        // The context must be an Activity, otherwise the cast throws ClassCastException. Metrics
        // are read fresh on each call.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The fraction is computed first, so 1 / 4f of 1080 px gives 270.
        return (int) (metrics.widthPixels * (percentNumerator / percentDenominator));
    }

    public static int getScreenHeightPercent(Context context, int percentNumerator, float percentDenominator) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Same as the width version but applied to heightPixels.
        return (int) (metrics.heightPixels * (percentNumerator / percentDenominator));
    }
}
