/*
 * Where XLog sends its lines; DefaultLogDelegate writes them to android.util.Log.
 */
package com.dalsaria.xlog;

public interface LogDelegate {

    void i(String tag, String msg);

    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);
}
