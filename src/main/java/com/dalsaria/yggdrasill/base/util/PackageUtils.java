/*
 * Wraps PackageManager and Intent calls for app packages. It reads an icon from an APK file that
 * is not installed, lists installed or intent-matching packages, launches an app and starts
 * installing an APK. It also reads a version code and finds this app's FileProvider authority.
 * Each method is static and keeps no state. Most catch exceptions and return a neutral value such
 * as null, false, -1, an empty collection or a fallback string instead of throwing.
 */
package com.dalsaria.yggdrasill.base.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.dalsaria.yggdrasill.filemanager.util.FileUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Package Utilities
 */
public class PackageUtils {

    public static Drawable getApkIcon(Context context, String path) {
        try {
            PackageManager pm = context.getPackageManager();
            // Parses the archive at path without installing it; null means the file could not be
            // read as an APK.
            PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // The package is not installed, so both source paths are pointed at the archive;
                // this lets loadIcon read the icon from the APK's own resources.
                appInfo.sourceDir = path;
                appInfo.publicSourceDir = path;
                return appInfo.loadIcon(pm);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 能处理此 Intent 的程序
     */
    public static ArrayList<String> getAppsCanOpen(Context context, Intent intent) {
        // Adds one package name per matching activity, so a package with two matching activities
        // appears twice. The list is empty, never null, when nothing matches.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        ArrayList<String> packageNames = new ArrayList<>();
        if (resolveInfoList != null) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                if (resolveInfo.activityInfo != null) {
                    packageNames.add(resolveInfo.activityInfo.packageName);

                }
            }
        }
        return packageNames;
    }

    public static boolean openApp(Context context, String packageName) {
        try {
            // Null means the package is not installed or has no launcher activity, and gives
            // false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }


    public static HashSet<String> getInstalledPackageNames(Context context) {
        if (context == null) {
            return new HashSet<>();
        }
        // A set, so each package name appears once; if the query throws, the set comes back empty.
        HashSet<String> pkgNmList = new HashSet<>();
        try {
            List<PackageInfo> infoList = context.getPackageManager().getInstalledPackages(0);
            if (infoList != null) {
                for (PackageInfo info : infoList) {
                    pkgNmList.add(info.packageName);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return pkgNmList;
    }

    public static void installNormal(Context context, File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        try {
            // 声明Uri
            Uri uri = FileUtils.getUri(context, apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets a context that is not an Activity start the installer. The read grant
            // lets the receiving app open the file URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 获取对应包名的版本号
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            // -1 is returned when the package is not installed or the lookup throws.
            int versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return -1;
        }
    }


    public static String getFileProviderAuthority(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            // Looks for a provider declared in this app's own package under the support
            // FileProvider class name.
            ProviderInfo provider = pm.getProviderInfo(new ComponentName(packageName, "android.support.v4.content.FileProvider"), 65536);
            return provider.authority;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Fallback when the lookup fails: package "a.b" gives "a.b.provider".
        return context.getPackageName() + ".provider";
    }
}
