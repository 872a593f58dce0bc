/*
 * Reads string resources without a Context at hand; the application hands its context to init
 * at start.
 */
package com.dalsaria.calendar.util;

import android.content.Context;

public class ResourceUtil {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static String getString(int resId) {
        return context.getResources().getString(resId);
    }
}
