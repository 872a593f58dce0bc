/*
 * Sends log calls straight to Android's Log at the matching level, dropping info, debug and plain
 * error messages whose text is null.
 */
package com.dalsaria.xlog;

import android.util.Log;

public class DefaultLogDelegate implements LogDelegate {
    @Override
    public void i(String tag, String msg) {
        if (isNull(msg)) {
            return;
        }

        Log.i(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        if (isNull(msg)) {
            return;
        }

        Log.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        if (isNull(msg)) {
            return;
        }

        Log.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        // Unlike the levels above, this passes the message through even when it is null.
        Log.e(tag, msg, throwable);
    }

    private boolean isNull(String msg) {
        return msg == null;
    }
}
