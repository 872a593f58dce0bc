/*
 * Scales pixel sizes designed for a 1920x1080 layout to the current display; init must run first,
 * since before it every scale method returns 0.
 */
package com.dalsaria.palaemon.scale;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenScaler {
    private static int screenWidth;
    private static int screenHeight;
    private static float scaledDensity;
    private static int width = 1920;//UI设计师设计界面的时候选择的分辨率宽度
    private static int height = 1080;//UI设计师设计界面的时候选择的分辨率高度

    /**
     * 读取屏幕宽高和字体缩放密度；测量高度为672时按720处理，为1008时按1080处理
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        scaledDensity = metrics.scaledDensity;
        if (screenHeight == 672) {
            screenHeight = 720;
        } else if (screenHeight == 1008) {
            screenHeight = 1080;
        }
    }

    public static int scaleX(int value) {
        // Integer math truncates: on a 1280-wide screen, 100 becomes 100*1280/1920 = 66.
        return value * screenWidth / width;
    }

    public static int scaleY(int value) {
        return value * screenHeight / height;
    }

    public static float getScaledDensity() {
        return scaledDensity;
    }

    public static int scaleUniform(int value) {
        int screenUniform = Math.min(screenWidth, screenHeight);
        int uiUniform = Math.min(width, height);
        // Uses the shorter side of each, so on a 1280x720 screen 100 becomes 100*720/1080 = 66.
        return value * screenUniform / uiUniform;
    }

    public static int scaleFont(int value) {
        int scale = scaleUniform(value);
        float scaledDensity = getScaledDensity();
        // Dividing by scaledDensity turns the scaled pixels into an sp value.
        return (int) (scale / scaledDensity);
    }


}
