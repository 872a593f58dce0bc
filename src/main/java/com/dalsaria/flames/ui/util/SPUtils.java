/*
 * Preferences of the flames module (file "flames"): values are stored as text; get returns the
 * default when the key is absent.
 */
package com.dalsaria.flames.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private static final String FILE_NAME = "flames";

    private SPUtils() {
    }

    public static void put(Context context, String key, Object value) {
        prefs(context).edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return prefs(context).getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
