/*
 * Wraps android.util.Log behind a static debug flag. Every method logs only after setDebug(true)
 * and only for a non-empty message, so null or "" messages are dropped silently. The one-argument
 * methods use the fixed "deviceid" tag; the two-argument methods use the caller's tag.
 */
package com.dalsaria.edeviceid;

import android.text.TextUtils;
import android.util.Log;

/**
 * Log日志管理 Util
 */
public class LogUtil {

    // log flag
    private static boolean isDebug = false;
    private static final String TAG = "deviceid";

    /**
     * The flag is a single static field shared by all callers; DeviceIdManager.init sets it from
     * its isDebug argument.
     */
    public static void setDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void i(String msg) {
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Log.v(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug && !TextUtils.isEmpty(msg)) {
            Log.v(tag, msg);
        }
    }
}
