/*
 * Static facade that forwards log calls to a replaceable LogSink, a ConsoleLogger by default. The
 * info, debug, warn, verbose and wtf methods are dropped unless enabled is true, while the error
 * methods always reach the sink.
 */
package com.dalsaria.euthenia.util.log;

public final class Logger {

    /**
     * The private constructor keeps the class a holder of static methods only.
     */
    private Logger() {

    }

    /**
     * Compile-time default for enabled; with it false, only error output appears until
     * setEnabled(true) is called.
     */
    private static final boolean DEBUG = false;

    /**
     * Replaces the sink for all later calls; a null sink would make the next forwarded call throw
     * NullPointerException.
     */
    public static void setDelegate(LogSink delegate) {
        Logger.delegate = delegate;
    }

    private static LogSink delegate = new ConsoleLogger();

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    private static boolean enabled = DEBUG;

    public static void info(String tag, String info) {
        if (enabled) {
            delegate.info(tag, info);
        }
    }

    public static void info(String tag, String info, Throwable throwable) {
        if (enabled) {
            delegate.info(tag, info, throwable);
        }
    }

    public static void debug(String tag, String info) {
        if (enabled) {
            delegate.debug(tag, info);
        }
    }

    public static void debug(String tag, String info, Throwable throwable) {
        if (enabled) {
            delegate.debug(tag, info, throwable);
        }
    }

    public static void error(String tag, String info) {
        delegate.error(tag, info);
    }

    public static void error(String tag, String info, Throwable throwable) {
        delegate.error(tag, info, throwable);
    }

    /**
     * Passes an empty message, so with the console sink, tag "Db" and an exception e it prints
     * "[E][Db], " followed by e's trace.
     */
    public static void error(String tag, Throwable throwable) {
        error(tag, "", throwable);
    }

    public static void warn(String tag, String info) {
        if (enabled) {
            delegate.warn(tag, info);
        }
    }

    public static void warn(String tag, String info, Throwable throwable) {
        if (enabled) {
            delegate.warn(tag, info, throwable);
        }
    }

    public static void verbose(String tag, String info) {
        if (enabled) {
            delegate.verbose(tag, info);
        }
    }

    public static void verbose(String tag, String info, Throwable throwable) {
        if (enabled) {
            delegate.verbose(tag, info, throwable);
        }
    }

    public static void wtf(String tag, String info) {
        if (enabled) {
            delegate.wtf(tag, info);
        }
    }

    public static void wtf(String tag, String info, Throwable throwable) {
        if (enabled) {
            delegate.wtf(tag, info, throwable);
        }
    }

    public static void debug(String tag, Throwable throwable) {
        if (enabled) {
            delegate.debug(tag, throwable);
        }
    }

    public static void warn(String tag, Throwable e) {
        if (enabled) {
            delegate.warn(tag, e);
        }
    }
}
