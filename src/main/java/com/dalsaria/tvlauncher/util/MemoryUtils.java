/*
 * Reports device memory from ActivityManager and from /proc/meminfo, and stops an app's process,
 * first through a root shell in debug builds and then through ActivityManager.
 */
package com.dalsaria.tvlauncher.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.dalsaria.launcher.bll.interactor.constant.AppConstants;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtils {

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Integer division gives whole MiB, rounding down: 1,610,612,736 bytes available gives
        // 1536.
        return mi.availMem / (1024 * 1024);
    }


    // Total memory in GB
    public static double getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Multiplying by 1.0 keeps the fraction: 1,610,612,736 bytes gives 1.5.
        return mi.totalMem * 1.0 / (1024 * 1024 * 1024);
    }

    /**
     * Returns MemTotal in MiB, or 0 when the file cannot be opened, its first line cannot be read
     * or the number cannot be parsed.
     */
    public static long readProcMemInfoTotal(Context context) {
        long inBytes = 0;
        FileReader fr;
        try {
            fr = new FileReader("/proc/meminfo");
        } catch (FileNotFoundException e) {
            return 0;
        }

        BufferedReader reader = new BufferedReader(fr, 8192);
        String meminfo = null;
        try {
            // The first line holds MemTotal, usually in kB
            meminfo = reader.readLine();
        } catch (IOException e) {
            return 0;
        }

        // A line such as "MemTotal:  2048000 kB" splits into "MemTotal:", "2048000" and "kB", so
        // info[1] holds the number.
        String[] info = meminfo.split("\\s+");
        for (int x = 0; x < info.length; x++) {
            Log.i(meminfo, info[x] + "\t");
        }
        try {
            String totalMeminfo = info[1];
            // Strips a unit that is glued to the number, as in "2048000kB".
            if (totalMeminfo != null && totalMeminfo.length() > 2 && totalMeminfo.substring(totalMeminfo.length() - 2).equalsIgnoreCase("kb")) {
                totalMeminfo = totalMeminfo.substring(0, totalMeminfo.length() - 2);
                totalMeminfo = totalMeminfo.trim();
            }
            int memory = Integer.valueOf(totalMeminfo).intValue();
            // The 1024L makes the product a long; 2048000 kB gives 2,097,152,000 bytes, which the
            // return divides down to 2000 MiB.
            inBytes = memory * 1024L;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        try {
            reader.close();
        } catch (IOException e) {
        }
        return inBytes / (1024 * 1024);
    }

    /**
     * In debug mode the su shell receives am force-stop and kill -9 and the method waits for it to
     * exit; in every mode it then asks ActivityManager to kill the package's background processes.
     */
    public static void forceStopProcess(Context context, int pid, String packageName) {
        if (AppConstants.isDebugMode) {
            // Stop the process through a root shell
            try {
                String killCmd = "kill -9 " + pid;
                String amkillCmd = "am force-stop " + packageName + "\n";
                Process process;
                process = Runtime.getRuntime().exec("su");
                DataOutputStream os = new DataOutputStream(process.getOutputStream());
                os.writeBytes(amkillCmd + "\n");
                os.writeBytes(killCmd + "\n");
                os.writeBytes("exit\n");
                os.flush();
                process.waitFor();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            String packageNameEnd = packageName;
            // A process name such as "com.example.app:remote" is cut to the part before the colon,
            // since killBackgroundProcesses takes a package name.
            if (packageNameEnd.contains(":"))
                packageNameEnd = packageNameEnd.split(":")[0];
            // This call needs the KILL_BACKGROUND_PROCESSES permission; any exception is only
            // printed.
            am.killBackgroundProcesses(packageNameEnd);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

}
