package com.dalsaria.euthenia.util.log;

/**
 * Where the ad module's Logger writes its lines (ConsoleLogger is the default one).
 */
public interface LogSink {

    void info(String tag, String msg);

    void debug(String tag, String msg);

    void error(String tag, String msg);

    void warn(String tag, String msg);

    void verbose(String tag, String msg);

    void wtf(String tag, String msg);

    void info(String tag, String msg, Throwable tr);

    void debug(String tag, String msg, Throwable tr);

    void error(String tag, String msg, Throwable tr);

    void warn(String tag, String msg, Throwable tr);

    void verbose(String tag, String msg, Throwable tr);

    void wtf(String tag, String msg, Throwable tr);

    void debug(String tag, Throwable throwable);

    void warn(String tag, Throwable throwable);

    void setTag(String tag);
}
