/*
 * Static logging front end: every call goes to one shared LogDelegate, which setLogDelegate must
 * install first or checkInitialized throws. Info and debug output is gated by the DEBUG flag,
 * while both error paths check initialization and forward unconditionally; the info, debug and
 * error names are plain aliases.
 */
package com.dalsaria.xlog;

public class XLog {
    private static boolean DEBUG = true;

    private static LogDelegate logDelegate;
    private static boolean initialized = false;

    public static void setLogDelegate(LogDelegate logDelegate) {
        // A null argument installs DefaultLogDelegate instead, so this method never leaves
        // initialized true with a null delegate.
        if (logDelegate == null) {
            logDelegate = new DefaultLogDelegate();
        }
        XLog.logDelegate = logDelegate;
        initialized = true;
    }

    public static void setDEBUG(boolean DEBUG) {
        XLog.DEBUG = DEBUG;
    }

    public static void i(String tag, String msg) {
        // With DEBUG false this returns before the init check, so an uninitialized XLog stays
        // silent here instead of throwing.
        if (DEBUG) {
            checkInitialized();
            logDelegate.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            checkInitialized();
            logDelegate.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        checkInitialized();
        logDelegate.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        checkInitialized();
        logDelegate.e(tag, msg, throwable);
    }

    public static void e(String tag, Throwable e) {
        e(tag, "", e);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        e(tag, e);
    }

    static void checkInitialized() {
        if (!initialized) {
            throw new RuntimeException("XLog is not initialized yet!");
        }

        if (logDelegate == null) {
            throw new RuntimeException("XLog logDelegate is null!");
        }
    }
}
