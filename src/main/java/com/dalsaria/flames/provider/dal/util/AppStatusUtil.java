/*
 * Where an app stands on this device, read from the package manager: not installed, installed,
 * or installed with a version code below the one a message offers (update).
 */
package com.dalsaria.flames.provider.dal.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalsaria.flames.provider.bll.application.ProviderApplication;
import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;

public final class AppStatusUtil {

    private AppStatusUtil() {
    }

    public static AppDownloadComb.AppStatus getAppStatus(String packageName, int appCode) {
        PackageInfo info = getPackageInfo(packageName);
        if (info == null) {
            return AppDownloadComb.AppStatus.notInstalled;
        }
        return info.versionCode < appCode ? AppDownloadComb.AppStatus.update : AppDownloadComb.AppStatus.installed;
    }

    public static boolean isAppInstalled(String packageName) {
        return getPackageInfo(packageName) != null;
    }

    private static PackageInfo getPackageInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return ProviderApplication.getInstance().getApplication().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
