/*
 * Collects client and device details: the app version, OS release and SDK level, model, brand, a
 * device identifier built from the serial and the Android ID, and the BSSID of the connected Wi-Fi
 * access point, plus a runner that sends one command to su. Several values are cached in
 * unsynchronized static fields and fetched again while the cache is empty or non-positive, so a
 * lookup that keeps failing is retried on every call.
 */
package com.dalsaria.flames.ui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalsaria.flames.provider.bll.application.info.AppInfoUtil;
import com.dalsaria.flames.provider.dal.util.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 设备信息工具类
 */
public class Tool {
    private static final String TAG = "Tool";

    private static String versionName;
    private static int versionCode;
    private static String macAddress;
    private static String wifiMacAddress;
    private static String model;
    private static String brand;


    /**
     * 获取当前客户端版本名称
     *
     * @param context
     * @return
     */
    public static String getClientVersionName(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            // Name and code are loaded together, so whichever getter runs first fills both.
            getClientInfo(context);
        }
        return versionName;
    }

    /**
     * 获取当前客户端版本号
     *
     * @param context
     * @return
     */
    public static int getClientVersionCode(Context context) {
        if (versionCode <= 0) {
            getClientInfo(context);
        }
        return versionCode;
    }


    private static void getClientInfo(Context context) {
        PackageInfo packageInfo = AppInfoUtil.getPackageInfo(context.getPackageName());
        // If the package lookup returns null nothing is stored, and the getters return null and 0.
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        }
    }

    /**
     * 获取当前系统版本号
     *
     * @return
     */
    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取当前系统sdk版本号
     *
     * @return
     */
    public static int getSDKRelease() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取当前机型
     *
     * @return
     */
    public static String getDeviceName() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
            if (TextUtils.isEmpty(model)) {
                // A null model becomes "", so callers never get null; "" still counts as empty, so
                // Build.MODEL is read again on the next call.
                model = "";
            }
        }
        return model;
    }

    /**
     * 获取当前品牌
     *
     * @return
     */
    public static String getBrandName() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
            if (TextUtils.isEmpty(brand)) {
                brand = "";
            }
        }
        return brand;
    }


    /**
     * 获取当前设备的MAC地址
     * 规则： * 1、如果mac地址不为空，则返回mac的地址
     * * 2、如果mac地址为空，则返回序列号+设备getANDROID_ID
     *
     * @param context
     * @return
     */
    public static String getMacAddress(Context context) {
        if (TextUtils.isEmpty(macAddress)) {
            if (TextUtils.isEmpty(macAddress)) {
                // The joined string is never empty, even if both parts are null ("null-null"), so
                // it is built only once per process.
                macAddress = getSerialNo() + "-" + getAndroidId(context);
            }
        }
        return macAddress;
    }

    /**
     * 获取已连接wifi的mac
     */
    public static String getWifiMacAddress(Context context) {
        if (TextUtils.isEmpty(wifiMacAddress)) {
            // The access point BSSID from the scan match is preferred; only when it is empty is
            // WifiInfo.getMacAddress() used, and only a non-empty result stays cached.
            String mac = getConnectedWifiMacAddress(context);
            if (TextUtils.isEmpty(mac)) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wi = wifiManager.getConnectionInfo();
                if (wi != null) {
                    wifiMacAddress = wi.getMacAddress();
                }
            } else {
                wifiMacAddress = mac;
            }
        }
        return wifiMacAddress;
    }

    /**
     * 获取已连接wifi的mac 验证用户当前连接wifi的MAC地址，获取不到返回空字符串
     * 获取验证用户当前连接wifi的MAC地址，实际获取是ap的MAC地址
     */
    public static String getConnectedWifiMacAddress(Context context) {
        // Starting from "" means a missing Wi-Fi service or any Throwable yields an empty string,
        // never null.
        String mac = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                mac = getWifiMac(wifiManager);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return mac;
    }

    private static String getWifiMac(WifiManager wifiManager) {
        try {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (scanResults == null || wifiInfo == null) {
                return "";
            }
            // The connected BSSID is returned only if it also appears in the current scan results;
            // otherwise the loop ends and "" is returned.
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult result = scanResults.get(i);
                if (wifiInfo.getBSSID().equals(result.BSSID)) {
                    return result.BSSID;
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including a null BSSID from the connection info, is logged and ends in
            // "".
            LogUtils.e(TAG, throwable.getMessage());
        }
        return "";
    }

    /**
     * 获取序列号
     *
     * @return
     */
    public static String getSerialNo() {
        return Build.SERIAL;
    }

    /**
     * 获取设备ANDROID_ID
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }


    /**
     * 以ROOT权限静默执行命令
     * 输出的第一行包含命令中的某个词时返回0，否则返回-1
     *
     * @param cmd 执行的命令
     * @return 执行结果
     */
    public static int execRootCmdSilent(String cmd) {
        Process p = null;
        DataOutputStream os = null;
        BufferedReader buffReader = null;
        try {
            p = Runtime.getRuntime().exec("su");
            os = new DataOutputStream(p.getOutputStream());
            // Writing exit after the command makes the su shell end, so the reads below reach end
            // of stream and waitFor can return.
            os.writeBytes(cmd + "\n");
            os.writeBytes("exit\n");
            os.flush();
            buffReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // Only the first line of stdout is compared; stderr is never read.
            String read = buffReader.readLine();
            while (buffReader.readLine() != null) {
                // 读完其余输出，子进程才不会因管道写满而阻塞
            }
            // The exit status is ignored; the result depends only on the first output line.
            p.waitFor();
            if (read == null) {
                return -1;
            }
            // Each space-separated word of cmd is searched for in that line: "echo ok" printing
            // "ok" matches "ok" and returns 0.
            for (String key : cmd.split(" ")) {
                if (read.indexOf(key) >= 0) {
                    return 0;
                }
            }
            return -1;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return -1;
        } finally {
            // Runs on every path, including the early returns and exceptions.
            close(os);
            close(buffReader);
        }
    }

    /**
     * Failures are logged and swallowed, so one failed close does not stop the next.
     */
    private static <T extends Closeable> void close(T closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                LogUtils.e("close", e.getMessage());
            }
        }
    }

}
