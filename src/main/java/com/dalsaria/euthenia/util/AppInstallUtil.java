/*
 * Reports whether a package is installed by asking PackageManager for its info. A null name
 * returns false, and a failed lookup is logged and treated as not installed.
 */
package com.dalsaria.euthenia.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dalsaria.euthenia.util.log.Logger;

public class AppInstallUtil {

    private static final String tag = AppInstallUtil.class.getSimpleName();

    public static boolean isPackageInstalled(Context context, String packagename) {

        if (packagename == null)
            return false;

        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            Logger.error(tag, e);
        }

        return info != null ? true : false;
    }
}
