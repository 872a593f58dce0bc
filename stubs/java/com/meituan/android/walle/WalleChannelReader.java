/*
 * Stand-in for Walle's channel reader (Meituan; no registry serves it). Instead of reading a
 * channel written into the APK, it reads the channel from the app's setting: the UMENG_CHANNEL
 * meta-data of the application in the manifest. It gives null when the setting is missing.
 */
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
