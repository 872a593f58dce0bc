/*
 * Keeps the screen on while the screensaver shows: ScreensaverActivity acquires the wake lock when
 * it starts and releases it on every way out. One lock for the process, not reference counted, so
 * repeated acquire or release calls are harmless.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.content.Context;
import android.os.PowerManager;

public final class ScreensaverLock {
    private static PowerManager.WakeLock wakeLock;

    private ScreensaverLock() {
    }

    @SuppressWarnings("deprecation")
    public static synchronized void acquire(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                return;
            }
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "launcher:screensaver");
            wakeLock.setReferenceCounted(false);
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public static synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
