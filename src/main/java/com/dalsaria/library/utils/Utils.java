/*
 * Process-wide access to the application context, set by ContextUtils.init (which LibraryConfig
 * calls from Application.onCreate), plus a file-to-Uri helper for handing files to other apps.
 */
package com.dalsaria.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class Utils {

    static volatile Context sContext;

    private Utils() {
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * A meta-data value of the application's manifest entry, or null. The servers' fixed address
     * is such a setting ("fixed_server"), so that a build can point it elsewhere.
     */
    public static String getMetaData(String name) {
        try {
            Bundle data = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data == null ? null : data.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * From Android 7 on a file:// Uri may not leave the app, so the file goes through the app's
     * FileProvider (authority package name + ".provider", declared in the manifest); earlier
     * versions get a plain file Uri.
     */
    public static Uri fromFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(sContext, sContext.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }
}
