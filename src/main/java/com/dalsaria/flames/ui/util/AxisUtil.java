/*
 * Converts sizes drawn on a 1920x1080 design canvas to the real screen. An init overload must run
 * first to fill the shared static screen size and density, which all scaling methods read. Lengths
 * scale per axis, while text scales by the ratio of the shorter sides, so orientation does not
 * change it.
 */
package com.dalsaria.flames.ui.util;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalsaria.flames.provider.bll.application.ProviderApplication;

public class AxisUtil {

    public static final int DESIGN_WIDTH = 1920;
    public static final int DESIGN_HEIGHT = 1080;

    public static int screenWidth;
    public static int screenHeight;
    public static float scaledDensity;
    private AxisUtil() {
    }

    public static void init() {
        DisplayMetrics dm = ProviderApplication.getInstance().getApplication().getResources().getDisplayMetrics();
        scaledDensity = dm.scaledDensity;
        screenWidth = dm.widthPixels;
        // map reported heights of 672 and 1008 to 720 and 1080
        screenHeight = dm.heightPixels;
        if (dm.heightPixels == 672) {
            screenHeight = 720;
        } else if (dm.heightPixels == 1008) {
            screenHeight = 1080;
        }
    }

    /**
     * From API 17, getRealMetrics reports the full display and its height is used as is; only
     * older levels apply the same height remap as init().
     */
    public static void init(WindowManager wm) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
            screenHeight = metrics.heightPixels;
        } else {
            wm.getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
            if (metrics.heightPixels == 672) {
                screenHeight = 720;
            } else if (metrics.heightPixels == 1008) {
                screenHeight = 1080;
            }
        }

        scaledDensity = metrics.scaledDensity;
        screenWidth = metrics.widthPixels;

    }

    public static float scaleTxtSize(float txtSize) {
        // E.g. 30 on a 1280x720 screen gives 30*720/1080 = 20.
        return txtSize * Math.min(screenWidth, screenHeight) / Math.min(DESIGN_WIDTH, DESIGN_HEIGHT);
    }

    public static void scaleTxtSize(View view, float size) {
        if (view instanceof TextView) {
            // setTextSize(float) takes sp, so the screen pixel size is divided by scaledDensity:
            // 36 at 1280x720 with density 1.5 gives 36/1080*720/1.5 = 16.
            size = size / Math.min(DESIGN_WIDTH, DESIGN_HEIGHT) * Math.min(screenWidth, screenHeight) / AxisUtil.scaledDensity;
            ((TextView) view).setTextSize(size);
        }
    }

    public static int scaleX(int designValue) {
        int val = Math.round(screenWidth * designValue / ((float) DESIGN_WIDTH));
        // Keeps a nonzero design value from vanishing: 1 on a 720-wide screen rounds 0.375 to 0
        // and is forced back to 1, keeping the sign.
        if(val == 0 && designValue != 0){
            val = designValue < 0 ? -1 : 1;
        }
        return val;
    }

    public static int scaleY(int designValue) {
        int val = Math.round(screenHeight * designValue / ((float) DESIGN_HEIGHT));
        if(val == 0 && designValue != 0){
            val = designValue < 0 ? -1 : 1;
        }
        return val;
    }

}
