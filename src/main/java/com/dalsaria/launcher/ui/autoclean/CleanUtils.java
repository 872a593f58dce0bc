/*
 * Does the cleaning behind the clean screen and builds the message shown afterwards.
 * cleanAndReport samples memory, force-stops eligible background processes, clears caches, samples
 * memory again and turns the difference into a text report. It skips packages saved in the
 * auto-clean selection, this app, and any package whose name contains com.android. CleanPresenter
 * calls it on a background thread.
 */
package com.dalsaria.launcher.ui.autoclean;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.dalsaria.ZMApplication;
import com.dalsaria.library.support.text.TextUtil;
import com.dalsaria.tvlauncher.util.CacheUtils;
import com.dalsaria.tvlauncher.util.MemoryUtils;

import java.util.List;
import java.util.Random;

public class CleanUtils {
    /**
     * Blocking call that throws whatever the memory, cache or kill helpers throw; such a failure
     * reaches CleanPresenter's error path.
     */
    public static String cleanAndReport(Context context) throws Exception {
        if (context == null) {
            return "清理失败";
        }

        long beforeMem;
        long beforeAvailableMem;
        beforeMem = MemoryUtils.readProcMemInfoTotal(context);
        beforeAvailableMem = MemoryUtils.getAvailableMemory(context);
        // Used memory is (total - available) / 10; the same formula after cleaning lets the two
        // values be compared.
        long beforeUseMem = (beforeMem - beforeAvailableMem) / 10;

        killBackgroundApps(context);
        CacheUtils.clearCache(context);

        long afterMem;
        long afterAvailableMem;
        afterMem = MemoryUtils.readProcMemInfoTotal(context);
        afterAvailableMem = MemoryUtils.getAvailableMemory(context);
        long afterUseMem = (afterMem - afterAvailableMem) / 10;

        // Worked example: total 2000 with 500 available gives 150 before; with 800 available
        // afterwards it gives 120, so diff = (150 - 120) * 6 = 180 and the report uses 180. A diff
        // of 10 or less, including a negative one, takes the other branch.
        long diff = (beforeUseMem - afterUseMem) * 6;
        // The fallback figure is nextInt(20) % 11 + 10. nextInt gives 0..19 and % 11 gives 0..10,
        // so the reported amount lies between 10 and 20.
        return "本次为您清理垃圾" + (diff > 10 ? "清理" + diff + "M" : "清理" + (new Random().nextInt(20) % 11 + 10) + "M");
    }

    /**
     * Force-stops processes ranked less important than a service. It returns the
     * dalvikPrivateDirty value read for the last listed process, or 0 when the ActivityManager or
     * package name is missing or no process was listed.
     */
    private static int killBackgroundApps(Context context) {
        ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

        int whiteProLevel;
        int mOomAdj;
        String[] pkgNames;
        ActivityManager.RunningAppProcessInfo proInfo;

        if (activityManager == null) {
            return 0;
        }

        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();

        String packageName = context.getPackageName();
        if (null == packageName) {
            return 0;
        }

        int dalvikPrivateDirty = 0;

        if (procList != null) {
            for (int i = 0; i < procList.size(); i++) {
                proInfo = procList.get(i);
                Debug.MemoryInfo[] memInfos = activityManager.getProcessMemoryInfo(new int[]{proInfo.pid});
                dalvikPrivateDirty = memInfos[0].dalvikPrivateDirty;
                pkgNames = proInfo.pkgList;

                whiteProLevel = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
                mOomAdj = proInfo.importance;
                // Larger importance values mean less important processes. Only those above
                // IMPORTANCE_SERVICE, such as background or cached ones, are considered;
                // foreground, visible and service processes keep running.
                if (mOomAdj > whiteProLevel) {
                    for (String pkgName : pkgNames) {
                        //跳过白名单、本应用和系统包
                        if (pkgName != null && !isWhitelisted(pkgName) && !packageName.equals(pkgName) && !pkgName.contains("com.android")) {
                            // forceStopProcess is called once per eligible package, so a process
                            // that holds several eligible packages gets several calls with the
                            // same pid.
                            MemoryUtils.forceStopProcess(context, proInfo.pid, proInfo.processName);
                        }
                    }
                }
            }
        }

        return dalvikPrivateDirty;
    }

    /**
     * Reads the stored ';'-joined selection on every call and returns false when it is empty.
     * Otherwise it checks whether one of the ';'-separated entries equals packageName; for example,
     * "com.a;com.b;" holds com.b.
     */
    public static boolean isWhitelisted(String packageName) {
        String arrStr = ZMApplication.instance.getAppComponent().getKeyValueStore().getString("AUTO_CLEAN_APP_ARRAY");
        if (TextUtil.isEmpty(arrStr)) {
            return false;
        }
        for (String entry : arrStr.split(";")) {
            if (entry.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
