/*
 * Facts about installed apps and this app, read from the PackageManager and ActivityManager with
 * the library context (Utils.getContext). App lists hold the launchable apps (those with a launcher
 * or leanback-launcher entry); type "SYSTEM_APP" keeps system apps, "THIRD_APP" the others.
 */
package com.dalsaria.library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class AppUtils {

    private static final String TYPE_SYSTEM_APP = "SYSTEM_APP";
    private static final String TYPE_THIRD_APP = "THIRD_APP";

    private AppUtils() {
    }

    /**
     * One installed app: package, label, version and whether it is a system app.
     */
    public static class AppItem {
        private final String packageName;
        private final String name;
        private final String versionName;
        private final int versionCode;
        private final boolean system;

        AppItem(String packageName, String name, String versionName, int versionCode, boolean system) {
            this.packageName = packageName;
            this.name = name;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.system = system;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getName() {
            return name;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public boolean isSystem() {
            return system;
        }
    }

    private static PackageManager pm() {
        return Utils.getContext().getPackageManager();
    }

    private static PackageInfo packageInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return pm().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static AppItem toItem(PackageManager pm, PackageInfo info) {
        ApplicationInfo app = info.applicationInfo;
        String name = app == null ? info.packageName : app.loadLabel(pm).toString();
        boolean system = app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        return new AppItem(info.packageName, name, info.versionName, info.versionCode, system);
    }

    public static boolean isAppInstalled(String packageName) {
        return packageInfo(packageName) != null;
    }

    public static boolean isSystemApp(String packageName) {
        PackageInfo info = packageInfo(packageName);
        return info != null && info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * @return the app's label, or null when it is not installed
     */
    public static String getAppName(String packageName) {
        PackageInfo info = packageInfo(packageName);
        return info == null ? null : toItem(pm(), info).getName();
    }

    public static String getAppName() {
        return getAppName(getAppPackageName());
    }

    public static String getAppPackageName() {
        return Utils.getContext().getPackageName();
    }

    /**
     * @return this app's package, label and version, or null when they cannot be read
     */
    public static AppItem getAppDetail() {
        PackageInfo info = packageInfo(getAppPackageName());
        return info == null ? null : toItem(pm(), info);
    }

    public static String getVersionName() {
        AppItem detail = getAppDetail();
        return detail == null ? "" : detail.getVersionName();
    }

    public static int getVersionCode() {
        AppItem detail = getAppDetail();
        return detail == null ? -1 : detail.getVersionCode();
    }

    public static String getAppVersionName() {
        return getVersionName();
    }

    public static int getAppVersionCode() {
        return getVersionCode();
    }

    public static boolean isAppDebug() {
        return (Utils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * @return the app's icon, or null when it is not installed
     */
    public static AppIcon getAppIcon(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return new AppIcon(pm().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static Intent launchIntent(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Intent intent = pm().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = pm().getLeanbackLaunchIntentForPackage(packageName);
        }
        return intent;
    }

    /**
     * Starts the app's launcher activity in its own task.
     *
     * @return false when the app has no launcher activity
     */
    public static boolean launchApp(String packageName) {
        Intent intent = launchIntent(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getContext().startActivity(intent);
        return true;
    }

    /**
     * Starts this app's launcher activity again in a cleared task.
     */
    public static void relaunchApp() {
        Intent intent = launchIntent(getAppPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Utils.getContext().startActivity(intent);
    }

    /**
     * Opens the system's details page for this app.
     *
     * @return false when no settings activity handles it
     */
    public static boolean openAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getAppPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (pm().resolveActivity(intent, 0) == null) {
            return false;
        }
        Utils.getContext().startActivity(intent);
        return true;
    }

    /**
     * Finishes every live activity of this app (used when the app crashes).
     */
    public static void cleanUp() {
        for (Activity activity : ActivityUtils.snapshot()) {
            activity.finish();
        }
    }

    private static List<AppItem> launchableApps(String type) {
        PackageManager pm = pm();
        List<AppItem> items = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (launchIntent(info.packageName) == null) {
                continue;
            }
            AppItem item = toItem(pm, info);
            if (type == null
                    || (TYPE_SYSTEM_APP.equals(type) && item.isSystem())
                    || (TYPE_THIRD_APP.equals(type) && !item.isSystem())) {
                items.add(item);
            }
        }
        return items;
    }

    public static List<AppItem> getAllAppItems() {
        return launchableApps(null);
    }

    public static List<AppItem> getAppList(String type) {
        return launchableApps(type);
    }

    public static List<AppItem> getAppItems(String type) {
        return launchableApps(type);
    }

    public static List<AppItem> getAppsByType(String type) {
        return launchableApps(type);
    }

    public static List<AppItem> getAppsInfo(String type) {
        return launchableApps(type);
    }

    public static List<AppItem> getInstalledApps(String type) {
        return launchableApps(type);
    }

    /**
     * @return the package read from an APK file, or null when the file is not a readable APK
     */
    public static PackageInfo getApkInfo(String apkPath) {
        return pm().getPackageArchiveInfo(apkPath, 0);
    }

    /**
     * @return a home (launcher) activity of another app than this one, or null when there is none
     */
    public static ResolveInfo resolveLauncherHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : homes) {
            String pkg = info.activityInfo == null ? null : info.activityInfo.packageName;
            if (pkg != null && !pkg.equals(context.getPackageName()) && !pkg.equals("android")) {
                return info;
            }
        }
        return null;
    }

    public static ResolveInfo getSystemLauncherInfo(Context context) {
        return resolveLauncherHome(context);
    }

    /**
     * True when a process of the package runs with foreground importance.
     */
    public static boolean isPackageForeground(String packageName) {
        ActivityManager am = (ActivityManager) Utils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                if (pkg.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAppForeground() {
        return isPackageForeground(getAppPackageName());
    }

    public static boolean isAppInForeground() {
        return isAppForeground();
    }
}
