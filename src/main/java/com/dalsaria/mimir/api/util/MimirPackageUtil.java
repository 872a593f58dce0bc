package com.dalsaria.mimir.api.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps PackageManager queries about app versions, install state and launching, for installed
 * packages and for APK files. Lookups by package name go through getPackageInfo or
 * getApplicationInfo, which turn a missing package into null. getAppVersionCode, getAppVersionName
 * and the isAppInstalled overloads build on these lookups. The APK-file methods read archive info
 * from the path without installing anything. runApp tries the package's launch intent first and
 * falls back to runWithFindComponentName.
 */
public class MimirPackageUtil {

    /**
     * The private constructor blocks instances; every member is static.
     */
    private MimirPackageUtil(){}

    /**
     * 自身包版本
     */
    public static String getCurrentVersionName(Context context) {
        // "0" is returned when the own-package lookup fails.
        String versionName = "0";
        try {
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return versionName;
    }
    /**
     * 自身包Code
     */
    public static int getCurrentVersionCode(Context context) {
        // Stays 0 if the own-package lookup throws.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return versionCode;
    }

    /**
     * 根据包名返回版本
     */
    public static String getVersionName(Context context, String packageName){
        // An unknown package yields "0" here, while getAppVersionName yields null for the same
        // case.
        String versionName = "0";
        try {
            versionName =  context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return versionName;
    }

    /**
     * 获取应用的版本 Code
     */
    public static int getAppVersionCode(Context context, String packageName) {
        // -1 covers a null context, an empty name and, through a null PackageInfo, an uninstalled
        // package.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1;
        }
        PackageInfo pi = getPackageInfo(context, packageName);
        return pi != null ? pi.versionCode : -1;
    }

    /**
     * 根据包名获取包信息
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo pi;
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        try {
            pi = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException becomes null after its stack trace is printed, so callers must
            // check for null.
            pi = null;
            ThrowableExtension.printStackTrace(e);
        }
        return pi;
    }

    /**
     * 获取当前手机里的所有包名
     * @param isJumpSystemApk 是否跳过系统apk
     * @param jumpPkgmesList 存储不想要显示的包名
     */
    public static List<String> getAllInstalledPackage(Context context, boolean isJumpSystemApk, List<String> jumpPkgmesList) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<String> packageList = new ArrayList<String>();
        if (packages != null) {
            for (int i = 0, size = packages.size(); i < size; i++) {
                if (isJumpSystemApk) {
                    // Apps with the FLAG_SYSTEM bit set are dropped only when isJumpSystemApk is
                    // true.
                    if ((packages.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                }

                String pkgmesName = packages.get(i).packageName;
                if (jumpPkgmesList != null) {
                    // Exclusion uses an exact package-name match against the list; a null list
                    // excludes nothing.
                    if (jumpPkgmesList.contains(pkgmesName)) {
                        continue;
                    }
                }

                packageList.add(pkgmesName);
            }
        }
        return packageList;
    }

    /**
     * 获取当前APK 包名
     */
    public static String getApkPackageName(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm != null) {
            // getPackageArchiveInfo parses the APK file at the path and gives null when the file
            // cannot be parsed.
            PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return info.packageName;
            }
        }
        return null;
    }

    /**
     * 获取APK 文件的版本 Code
     */
    public static int getApkVersionCode(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return -1;
        }
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm != null) {
            PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                return info.versionCode;
            }
        }
        return -1;
    }

    /**
     * 根据文件路径返回包信息
     */
    public static PackageInfo getApkPackageInfoByFile(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
         PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm != null) {
            // Can still return null when the archive cannot be parsed.
            return pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        }
        return null;
    }

    private static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return null;
        try {
            return context.getApplicationContext().getPackageManager().getApplicationInfo(packageName,0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName, -1);
    }

    /**
     * A negative versionCode means any version counts. For example, isAppInstalled(ctx, pkg)
     * passes -1 and returns true as soon as app info exists; otherwise the installed versionCode
     * must match exactly.
     */
    public static boolean isAppInstalled(Context context, String packageName, int versionCode) {
        if (getApplicationInfo(context, packageName) == null) {
            return false;
        }
        if (versionCode < 0) {
            return true;
        }

        int appVersionCode = getAppVersionCode(context, packageName);
        return versionCode == appVersionCode;
    }

    public static boolean isAppInstalled(Context context, String packageName, String versionName) {
        if (getApplicationInfo(context, packageName) == null) {
            return false;
        }
        // An empty versionName matches any version; otherwise the installed versionName must be
        // string-equal.
        if (TextUtils.isEmpty(versionName)) {
            return true;
        }

        String appVersionName = getAppVersionName(context, packageName);
        return versionName.equals(appVersionName);
    }

    private static String getAppVersionName(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageInfo pi = getPackageInfo(context, packageName);
        return pi != null ? pi.versionName : null;
    }

    public static void runApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return;
        final PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) return;
        // getLaunchIntentForPackage gives null when the package declares no launcher activity,
        // which triggers the fallback.
        final Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage != null) {
            // LauncherActivity
            context.startActivity(launchIntentForPackage);
        } else {
            // lets find LauncherActivity by listing out all the HOME activities and actually calling them
            runWithFindComponentName(context, packageName);
        }
    }

    //    在包中查找 start
    private static void runWithFindComponentName(Context context, String packageName) {
        // Looks for activities of the package that match ACTION_MAIN with CATEGORY_HOME and starts
        // the first one the query returns; a package with no such activity starts nothing.
        if (context == null || TextUtils.isEmpty(packageName)) return;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) return;
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            packageInfo = null;
            ThrowableExtension.printStackTrace(e);
        }
        if (packageInfo != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setPackage(packageInfo.packageName);
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);

            if (resolveInfos.size() > 0) {
                final ResolveInfo info = resolveInfos.iterator().next();
                if (info != null) {
                    String packageName1 = info.activityInfo.packageName;
                    String className = info.activityInfo.name;

                    Intent intent1 = new Intent(Intent.ACTION_MAIN);
                    intent1.addCategory(Intent.CATEGORY_HOME);
                    // setFlags replaces all flags with new-task, so the start works from a
                    // non-Activity context.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName component = new ComponentName(packageName1, className);
                    intent1.setComponent(component);
                    context.startActivity(intent1);
                }
            }
        }
    }
//    在包中查找 end

}
