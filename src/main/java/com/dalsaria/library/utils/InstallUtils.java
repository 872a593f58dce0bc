/*
 * Whether this app may hand APKs to the package installer: from Android 8 on the per-app
 * "install unknown apps" permission, before that the global unknown-sources setting.
 */
package com.dalsaria.library.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class InstallUtils {

    private InstallUtils() {
    }

    @SuppressWarnings("deprecation")
    public static boolean canInstall(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
    }
}
