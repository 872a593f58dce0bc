/*
 * Static helpers for screen scaling, unit conversion, resource lookup and view backgrounds. The
 * px2Gon methods pass the value straight to ScreenScaler. The conversion, lookup and background
 * methods catch any Throwable and log it through XLog under this class's tag. The conversion and
 * lookup methods then return a neutral value: 0 for numbers, an empty string or array, a
 * transparent drawable or a null bitmap. The window size methods and recycleBitmap have no such
 * guard.
 */
package com.dalsaria.yggdrasill.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dalsaria.palaemon.scale.ScreenScaler;
import com.dalsaria.xlog.XLog;

public final class ResUtil {

    private static final String TAG = ResUtil.class.getSimpleName();

    /**
     * Private, so the class is used only through its static methods.
     */
    private ResUtil() {

    }

    /**
     * scale the x-direction of the screen.
     */
    public static int px2GonX(int pxX) {
        return ScreenScaler.scaleX(pxX);
    }

    /**
     * scale the y-direction of the screen.
     */
    public static int px2GonY(int pxY) {
        return ScreenScaler.scaleY(pxY);
    }

    /**
     * scale the screen.
     */
    public static int px2Gon(int px) {
        return ScreenScaler.scaleUniform(px);
    }


    /**
     * scale a text size.
     */
    public static int px2GonTextSize(int px) {
        return ScreenScaler.scaleFont(px);
    }

    public static int dip2px(Context packageContext, float dpValue) {
        int result;
        try {
            float scale = packageContext.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For 3dp
            // at density 1.5: 4.5 + 0.5 = 5.0, giving 5. Negative values still truncate toward
            // zero.
            result = (int) (dpValue * scale + 0.5f);
        } catch (Throwable e) {
            XLog.e(TAG, e);
            result = 0;
        }
        return result;
    }

    public static int sp2px(Context packageContext, float dpValue) {
        int result;
        try {
            // scaledDensity also carries the user's font size setting, so the same value can map
            // to more pixels than dip2px gives.
            float scale = packageContext.getResources().getDisplayMetrics().scaledDensity;
            result = (int) (dpValue * scale + 0.5f);
        } catch (Throwable e) {
            XLog.e(TAG, e);
            result = 0;
        }
        return result;
    }


    /**
     * Convert to dp of device resolution
     */
    public static int px2dip(Context packageContext, float pxValue) {
        int result;
        try {
            final float scale = packageContext.getResources().getDisplayMetrics().density;
            // Inverse of dip2px with the same rounding: 15px at density 1.5 gives 10 + 0.5, so 10.
            result = (int) (pxValue / scale + 0.5f);
        } catch (Throwable e) {
            XLog.e(TAG, e);
            result = 0;
        }
        return result;
    }

    public static String getString(Context context, int id) {
        String result;
        try {
            result = context.getString(id);
        } catch (Throwable e) {
            XLog.e(TAG, e);
            result = "";
        }
        return result;
    }


    public static String getString(Context context, int id, Object... args) {
        String result;
        try {
            // Fills the string's format placeholders from args. A missing id and a bad format both
            // end in "".
            result = context.getString(id, args);
        } catch (Throwable e) {
            XLog.e(TAG, e);
            result = "";
        }
        return result;
    }

    public static String[] getArrayString(Context context, int id) {
        String[] result;
        try {
            result = context.getResources().getStringArray(id);
        } catch (Throwable e) {
            XLog.e(TAG, e);
            result = new String[0];
        }
        return result;
    }

    public static int getColor(Context context, int id) {
        int result;
        try {
            result = context.getResources().getColor(id);
        } catch (Throwable e) {
            XLog.e(TAG, e);
            result = 0;
        }
        return result;
    }

    public static float getDimension(Context context, int id) {
        float result;
        try {
            // Returns the raw float pixel value, not rounded.
            result = context.getResources().getDimension(id);
        } catch (Throwable e) {
            XLog.e(TAG, e);
            result = 0;
        }
        return result;
    }

    public static float getDimensionPixelSize(Context context, int id) {
        float result;
        try {
            // The resource call returns a whole number of pixels, which is widened to float here.
            result = context.getResources().getDimensionPixelSize(id);
        } catch (Throwable e) {
            XLog.e(TAG, e);
            result = 0;
        }
        return result;
    }

    public static Drawable getDrawable(Context context, int id) {
        Drawable result;
        try {
            result = ContextCompat.getDrawable(context, id);
        } catch (Throwable e) {
            XLog.e(TAG, e);
            result = new ColorDrawable(Color.TRANSPARENT);
        }
        return result;
    }

    public static Bitmap getBitmap(Context context, int id) {
        Bitmap result;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Sample size 1 decodes at full resolution. RGB_565 stores 2 bytes per pixel and has
            // no alpha, so it takes half the memory of ARGB_8888. A resource that cannot be
            // decoded also yields null.
            opts.inSampleSize = 1;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            result = BitmapFactory.decodeResource(context.getResources(), id, opts);
        } catch (Throwable e) {
            XLog.e(TAG, e);
            result = null;
        }
        return result;
    }

    public static void setDrawable(View view, Drawable drawable) {
        try {
            // setBackground exists only from API 16, the level after ICE_CREAM_SANDWICH_MR1; older
            // devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        } catch (Throwable e) {
            XLog.e(TAG, e);
        }
    }

    public static void setBitmap(Context context, View view, Bitmap bitmap) {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // Each call wraps the bitmap in a new BitmapDrawable that uses this context's
                // resources for density.
                view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            } else {
                view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
            }
        } catch (Throwable e) {
            XLog.e(TAG, e);
        }
    }


    /**
     * 获得当前屏幕的宽度与高度
     */
    public static int getWindowWidth(Context context) {
        // Reads the resources' display metrics with no guard, so a null context throws here.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 回收bitmap
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        // Skips null and already recycled entries. A recycled bitmap cannot be drawn again, so
        // callers must stop using it.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
