/*
 * Log of the push module. Debug and info lines are written only while debugging is on
 * (DBPushManager.onApplicationCreate sets it from the build); errors always are.
 */
package com.dalsaria.msg.push.util;

import android.util.Log;

public final class DebugLog {

    private static volatile boolean enabled;

    private DebugLog() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
