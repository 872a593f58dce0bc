/*
 * Sends error-level messages to the Android log under the tag "downloader".
 */
package com.bridelor.downloader.util;

import android.util.Log;

public class Logger {

    public static void e(String content) {
        Log.e("downloader", content);
    }
}
