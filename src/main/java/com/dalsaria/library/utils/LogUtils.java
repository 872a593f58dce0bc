/*
 * Debug log for library and loader code, written under one tag and only while SupportLogger's
 * debug switch is on.
 */
package com.dalsaria.library.utils;

import android.util.Log;

import com.dalsaria.library.support.log.SupportLogger;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String msg) {
        if (SupportLogger.isDebug()) {
            Log.d(TAG, msg);
        }
    }
}
