/*
 * Static helpers for building views in code: layout params with scaled margins and sizes, rounded,
 * gradient and focus-state drawables, a background image loader, and a network check.
 * loadImageAsync starts a thread running ImageDownloadTask, and its result comes back through
 * ImageLoadCallback on the UI thread.
 */
package com.dalsaria.update.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

public class UiUtils {

    public static RelativeLayout.LayoutParams createLayoutParams(int left, int top, int width, int height) {
        // Sizes here go through screen scaling, not dp conversion.
        return createLayoutParams(left, top, width, height, false);
    }

    /**
     * Margins always go through the AppContext scale methods, even when isDp is true; only width
     * and height switch to dpToPx. Right and bottom margins are fixed at 0. Example: ml = 100 and
     * w = 100 with isDp true give a left margin of scaleWidth(100) but a width of dpToPx(100).
     */
    public static RelativeLayout.LayoutParams createLayoutParams(int ml, int mt, int w, int h, boolean isDp) {

        int left = AppContext.scaleWidth(ml);
        int top = AppContext.scaleHeight(mt);
        // -1 与 -2 在此互换：传 -1 得到 WRAP_CONTENT，传 -2 得到 MATCH_PARENT
        int width;
        if (w == RelativeLayout.LayoutParams.MATCH_PARENT) {
            width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else if (w == RelativeLayout.LayoutParams.WRAP_CONTENT) {
            width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            width = isDp ? AppContext.dpToPx(w) : AppContext.scaleWidth(w);
        }

        int height;
        if (h == RelativeLayout.LayoutParams.MATCH_PARENT) {
            height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else if (h == RelativeLayout.LayoutParams.WRAP_CONTENT) {
            height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            height = isDp ? AppContext.dpToPx(h) : AppContext.scaleHeight(h);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(left, top, 0, 0);
        return params;
    }

    /**
     * 创建带圆角的背景图
     *
     * @param color       背景色
     * @param radius      背景圆角
     */
    public static Drawable createRoundedColorDrawable(int color, float radius) {
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(color);
        normal.setCornerRadius(radius);
        return normal;
    }

    /**
     * 创建渐变的背景
     *
     * @param startColor 渐变色开始色
     * @param endColor   渐变色结束色
     * @param radius     背景圆角
     */
    public static Drawable createGradientDrawable(int startColor, int endColor, float radius) {
        int[] colors = {startColor, endColor};//分别为开始颜色，结束颜色
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);//创建drawable
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    /**
     * Order matters because StateListDrawable uses the first matching state: focused views get
     * focused, and all others match the negated state and get normal.
     */
    public static Drawable createStateDrawable(Drawable focused, Drawable normal) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_focused}, focused);
        selector.addState(new int[]{-android.R.attr.state_focused}, normal);
        return selector;
    }

    /**
     * Called on the UI thread with the requested url; drawable can be null when the stream could
     * not be decoded.
     */
    public interface ImageLoadCallback {
        void onImageLoaded(String url, Drawable drawable);
    }

    /**
     * Each call starts its own new thread with no caching or cancelling, so repeated calls for one
     * url download it again.
     */
    public static void loadImageAsync(String url, Activity activity, ImageLoadCallback callback) {
        new Thread(new ImageDownloadTask(url, activity, callback)).start();
    }

    /**
     * 判断当前网络连接状态
     *
     * @param mContext context
     * @return 是否连接网络 true:连接 false:未连接
     */
    public static boolean isNetworkAvailable(Context mContext) {
        // A null context is reported as no network instead of failing.
        if (mContext == null) {
            return false;
        }

        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // With no active network, for example in airplane mode, the info is null, so the result is
        // false.
        if (activeNetwork != null) {
            return activeNetwork.isAvailable();
        }
        return false;
    }
}
