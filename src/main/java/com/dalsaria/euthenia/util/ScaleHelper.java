/*
 * Scales sizes from a 1920x1080 design to the current screen. getInstance refreshes the static
 * screen metrics from DalsariaAdManager's application context on every call and then returns the
 * holder singleton, whose methods read those statics. Widths scale by screenWidth/1920 and heights
 * by screenHeight/1080. Font sizes scale by the shorter side over 1080 and are then divided by
 * scaledDensity.
 */
package com.dalsaria.euthenia.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

/**
 * 屏幕适配帮助类，按1920*1080的设计稿缩放尺寸
 */

public final class ScaleHelper {
    private static final int designWidth = 1920;
    private static final int designHeight = 1080;
    /**
     * Public statics written by updateMetrics. They stay 0 until a non-null context arrives, and
     * every scaled size is 0 until then.
     */
    public static int screenWidth;
    public static int screenHeight;
    private static float density;

    private ScaleHelper() {
    }

    /**
     * 获得屏幕适配辅助类实例
     *
     */
    public static ScaleHelper getInstance() {
        updateMetrics(DalsariaAdManager.getInstance().getApplicationContext());
        return InstanceHolder.instance;
    }

    private static void updateMetrics(Context applicationContext) {
        // A null context leaves the previous metrics in place.
        if (applicationContext == null) {
            return;
        }

        DisplayMetrics displayMetrics =
                applicationContext.getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.scaledDensity;

        //高为672时按720处理，宽为1008时按1080处理
        if (screenHeight == 672) {
            screenHeight = 720;
        } else if (screenWidth == 1008) {
            screenWidth = 1080;
        }
    }

    /**
     * 缩放水平方向的尺寸（所有涉及到的长度，比如宽度、长度、X坐标等）
     *
     * @return 缩放后的实际像素
     */
    public int scaleWidth(int value) {
        // Multiplies before dividing so integer math keeps precision, e.g. 300 on a 1280-wide
        // screen gives 300*1280/1920 = 200.
        return value * screenWidth / designWidth;
    }

    /**
     * 缩放竖直方向的尺寸（所有涉及到的长度，比如宽度、长度、Y坐标等）
     *
     * @return 缩放后的实际像素
     */
    public int scaleHeight(int value) {
        return value * screenHeight / designHeight;
    }

    /**
     * 采用窄边缩放法，用于有界图形缩放（其长宽比不能改变）
     *
     * @return 缩放后的实际像素
     */
    private int scaleByMinSide(int value) {
        // Uses the shorter sides so the aspect ratio is kept, e.g. on 1280x720 a value becomes
        // value*720/1080.
        return value * Math.min(screenWidth, screenHeight) / Math.min(designWidth, designHeight);
    }

    /**
     * 缩放字体大小（窄边缩放后再除以scaledDensity）
     *
     * @param value 设计稿上的字号
     * @return 缩放后的实际字号
     */
    public int scaleFont(int value) {
        // E.g. 36 on 1280x720 with scaledDensity 1.5 gives 36*720/1080 = 24, then 24/1.5 = 16.
        return (int) (scaleByMinSide(value) / density);
    }

    /**
     * 获取生成一个缩放后的边距和大小设置好的RelativeLayout的LayoutParams
     *
     * @param x 控件的x坐标（以左上角为原点）
     * @param y 控件的y坐标（以左上角为原点）
     * @param width 控件宽度
     * @param height 控件高度
     * @return 边距及大小设置好的RelativeLayout的LayoutParams
     *
     * @see RelativeLayout.LayoutParams
     */
    public RelativeLayout.LayoutParams createLayoutParams(final int x, final int y, final int width,
            final int height) {
        // x and y become the left and top margins; the right and bottom margins stay 0.
        final int newX = scaleWidth(x);
        final int newY = scaleHeight(y);
        final int newWidth;
        // FILL_PARENT and WRAP_CONTENT are negative sentinel values and are passed through
        // unscaled, because scaling would turn them into meaningless sizes.
        if (width == ViewGroup.LayoutParams.FILL_PARENT) {
            newWidth = ViewGroup.LayoutParams.FILL_PARENT;
        } else if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            newWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            newWidth = scaleWidth(width);
        }

        final int newHeight;
        if (height == ViewGroup.LayoutParams.FILL_PARENT) {
            newHeight = ViewGroup.LayoutParams.FILL_PARENT;
        } else if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            newHeight = scaleHeight(height);
        }

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(newWidth, newHeight);
        layoutParams.setMargins(newX, newY, 0, 0);
        return layoutParams;
    }

    /**
     * The holder class creates the singleton on the first getInstance call.
     */
    private static class InstanceHolder {

        private static ScaleHelper instance = new ScaleHelper();
    }
}
