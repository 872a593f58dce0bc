package com.dalsaria.euthenia.util;

import com.dalsaria.euthenia.util.log.Logger;

/**
 * Short logging helpers of the ad module, written through its Logger.
 */
public final class LogUtils2 {

    private LogUtils2() {
    }

    public static void info(String tag, String message) {
        Logger.info(tag, message);
    }

    public static void error(String tag, Throwable throwable) {
        Logger.error(tag, throwable);
    }

    public static void logMessage(String tag, String message) {
        Logger.error(tag, message);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        Logger.error(tag, throwable);
    }
}
