/*
 * Short message toast of the launcher. show(String) may be called from any thread: the toast is
 * posted to the main thread and shown with the application context.
 */
package com.dalsaria.launcher.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalsaria.ZMApplication;

public class AppCleanNotifier {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppCleanNotifier() {
    }

    public static void show(final String text) {
        MAIN.post(() -> Toast.makeText(ZMApplication.instance, text, Toast.LENGTH_SHORT).show());
    }
}
