/*
 * Injects one key press, down then up, from a short-lived background thread, printing any
 * exception the injection throws.
 */
package com.dalsaria.tvlauncher.util;

import android.app.Instrumentation;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class KeyUtils {

    public static void sendKeyAsync(final int keyCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Instrumentation instrumentation = new Instrumentation();
                    // Leaves touch mode so that focus changes caused by the key are shown.
                    instrumentation.setInTouchMode(false);
                    instrumentation.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }).start();
    }

}
