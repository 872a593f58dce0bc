/*
 * Process and home-screen checks for the launcher, plus the ways of opening the device's system
 * settings. Each opener returns true when it could start its screen and false when it could not,
 * so a caller can try them one after another.
 */
package com.dalsaria.launcher.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;

import com.dalsaria.library.utils.Utils;

import java.util.List;

public final class HomeLauncherHelper {

    private HomeLauncherHelper() {
    }

    /**
     * True when the calling process is the app's main process, the one named after the package.
     */
    public static boolean isUIProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }

    /**
     * True when this app is the activity the system picks for the HOME intent.
     */
    public static boolean isDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    public static boolean openSettings(Activity activity) {
        return start(activity, new Intent(Settings.ACTION_SETTINGS));
    }

    public static boolean openLegacySettings(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
        return start(activity, intent);
    }

    public static boolean launchSystemSettingsApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.android.settings");
        return intent != null && start(activity, intent);
    }

    public static boolean openTvSettings(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.android.tv.settings",
                "com.android.tv.settings.MainSettings"));
        return start(activity, intent);
    }

    /**
     * The settings app of Tianci (Skyworth) TV systems, started from the application context.
     */
    public static boolean openTianciSettings() {
        Context context = Utils.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tianci.setting");
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, intent);
    }

    /**
     * The wired-network settings screen that TV boxes carry, started from the application context.
     */
    public static boolean openEthernetSettings() {
        Intent intent = new Intent("android.settings.ETHERNET_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(Utils.getContext(), intent);
    }

    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
