/*
 * Debug switch for the library's own logging (LogUtils): messages are written only while it is
 * on. The application sets it from its build flag.
 */
package com.dalsaria.library.support.log;

public final class SupportLogger {

    private static volatile boolean debug;

    private SupportLogger() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }
}
