/*
 * Logging helpers for the downloader: d and e have empty bodies, so messages are dropped, and
 * getStackTraceString turns a throwable into text.
 */
package com.dalvino.downloader.utilities;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Trace {
    private static final boolean DEBUG = false;
    public static final String TAG = "downloader";

    /**
     * Null gives an empty string; otherwise the full trace is printed into a StringWriter and
     * returned.
     */
    public static String getStackTraceString(Throwable ex) {
        if (ex == null) {
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ThrowableExtension.printStackTrace(ex, pw);
        return sw.toString();
    }

    public static void d(String msg) {
    }

    public static void e(String msg) {
    }
}
