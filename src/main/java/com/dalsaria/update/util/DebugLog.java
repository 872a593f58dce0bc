/*
 * Gates all logging behind a static flag that starts false, so nothing is written until
 * setDebug(true); the one-argument methods use the fixed tag "dbUpdate".
 */
package com.dalsaria.update.util;

import android.util.Log;

public class DebugLog {
    private static boolean debugEnabled;

    public DebugLog() {
    }

    public static void setDebug(boolean isDebug) {
        debugEnabled = isDebug;
    }

    public static void logError(String msg) {
        if (debugEnabled) {
            Log.e("dbUpdate", msg);
        }

    }

    public static void logDebug(String msg) {
        if (debugEnabled) {
            Log.d("dbUpdate", msg);
        }

    }

    public static void logError(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }

    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }

    }
}
