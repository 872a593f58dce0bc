/*
 * One Handler on the main looper shared by the whole process. runOnUiThread runs the task at once
 * when called on the main thread and posts it otherwise; the other methods post to or remove from
 * the main queue.
 */
package com.dalsaria.library.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        HANDLER.removeCallbacks(task);
    }
}
