/*
 * Reads the app's settings and resources through the application context: configuration values
 * (meta-data of the application in the manifest), strings and drawables.
 */
package com.dalsaria.launcher.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.dalsaria.library.utils.Utils;

public final class ConfigUtil {

    private ConfigUtil() {
    }

    /**
     * A value of the manifest's application meta-data, or null when it is not set.
     */
    public static String getConfigValue(String key) {
        return Utils.getMetaData(key);
    }

    public static String getString(int resId, Object... formatArgs) {
        return Utils.getContext().getString(resId, formatArgs);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(Utils.getContext(), resId);
    }
}
