/*
 * Installs a downloaded APK and offers package and device queries for the update flow. installApk
 * builds an ACTION_VIEW intent for the file, using a FileProvider content URI when both the device
 * and the app's target SDK are 24 or higher and a file URI otherwise. It falls back to the
 * INSTALL_PACKAGE action when no activity handles the first intent, and reports the outcome to the
 * Update singleton. Several of the other helpers return an empty string or -1 on failure instead
 * of throwing, while checkProvider and checkPermissions only log or show a toast.
 */
package com.dalsaria.update.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.dalsaria.update.Update;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ApkInstaller {
   /**
    * Does nothing, and reports neither success nor failure to Update, when file is null or does
    * not exist.
    */
   @SuppressLint("InlinedApi")
    public static void installApk(Context context, File file) {
        if (file != null && file.exists()) {
            try {
                Intent i = new Intent("android.intent.action.VIEW");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;

                // Content URIs are required only when both the device and the app's target SDK are
                // 24 or higher; otherwise a plain file URI is still accepted.
                if (Build.VERSION.SDK_INT >= 24 && context.getApplicationInfo().targetSdkVersion>=24) {
                    // The authority must match a provider declared in the manifest; otherwise
                    // getUriForFile throws IllegalArgumentException, which the catch below turns
                    // into installFail.
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".dbfileprovider", file);
                    //授予临时权限
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    DebugLog.logError("", file.getPath() );
                } else {
                    uri = Uri.fromFile(file);
                }
                i.setDataAndType(uri, "application/vnd.android.package-archive");
                // resolveActivity is checked first so startActivity cannot fail for lack of a
                // handler; success is reported once the installer screen starts, not when
                // installation finishes.
                if(i.resolveActivity(context.getPackageManager())!=null){
                    context.startActivity(i);
                    Update.getInstance().installSucess();
                }else{
                    // Fallback action tried with the same URI and flags when nothing handles
                    // ACTION_VIEW.
                    Intent hackIntent = new Intent("android.intent.action.INSTALL_PACKAGE");
                    hackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= 24 && context.getApplicationInfo().targetSdkVersion>=24) {
                        hackIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        DebugLog.logError("");
                    }
                    hackIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    if (hackIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(hackIntent);
                        Update.getInstance().installSucess();
                    } else {
                        DebugLog.logError("");
                        Update.getInstance().installFail();
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                // Any exception while building or starting either intent reports failure.
                Update.getInstance().installFail();
            }



            DebugLog.logError("" + file.getPath());

        }
    }
    /**
     * Flag 8 is PackageManager.GET_PROVIDERS, which fills packageInfo.providers.
     */
    public static void checkProvider(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 8);
            ProviderInfo[] providers = packageInfo.providers;
            if (providers == null) {
                Log.e("dbUpdate","");
            } else {
                boolean hasProvider = false;
                boolean has_my_provider = true;
                int count = providers.length;

                for(int index = 0; index < count; ++index) {
                    ProviderInfo info = providers[index];
                    // hasProvider turns true if any provider matches both name and authority;
                    // has_my_provider turns false if any provider does not match.
                    if (info.name.contains("DBFileProvider") && info.authority.contains("dbfileprovider")) {
                        hasProvider = true;
                    } else {
                        has_my_provider = false;
                    }
                }

                // Example: a single unrelated provider leaves hasProvider false and
                // has_my_provider false, so on API 24+ with target 24+ the exception is thrown; it
                // is caught below and only logged, so the caller continues.
                if (!hasProvider && !has_my_provider) {
                    if (Build.VERSION.SDK_INT >= 24 && context.getApplicationInfo().targetSdkVersion>=24){
                        throw new UpdateCheckException("");
                    }

                } else {
                    Log.e("dbUpdate","");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("dbUpdate",e.toString());
        } catch (UpdateCheckException e) {
            Log.e("update_provider",e.toString());
        }

    }

    static String getAppName(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;

        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }

        return (String)packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * Returns an empty string when the app's own package cannot be found.
     */
    static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }

    /**
     * Returns an empty string when there is no connection info or the reported MAC is null or
     * empty.
     */
    @SuppressLint("HardwareIds")
    static String getMacAddress(Context context) {
        WifiManager wifiMgr = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if(wifiInfo != null) {
            String mac = wifiInfo.getMacAddress();
            if(mac != null && mac.length() > 0) {
                return mac;
            }
        }

        return "";
    }

    public static String getUmengChannel(Context context) {
        String channelId;
        try {
            // Flag 128 is PackageManager.GET_META_DATA; a null metaData throws
            // NullPointerException, caught below into an empty string, while an absent key makes
            // getString return null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            channelId = info.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            DebugLog.logError(e.getMessage());
            channelId = "";
        }

        return channelId;
    }

    /**
     * Returns -1 when pkgName is not installed or the lookup throws.
     */
    public static int getVersionCode(Context context,String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            return info.versionCode;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return -1;
        }
    }


    // 取每个网卡的第一个 IPv4 地址，最后一个网卡的结果生效
    static String getLocalIp() {
        // Stays an empty string if no interface has a non-empty IPv4 address or enumeration throws
        // SocketException.
        String ip = "";

        try {
            InetAddress i;
            for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements(); ) {
                NetworkInterface intf = e.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                   i = enumIpAddr.nextElement();
                    if (!(i instanceof Inet6Address) && !"".equals(i.getHostAddress())) {
                        ip = i.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return ip;
    }


    //检查是否有网络和WiFi状态权限
    public static void checkPermissions(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // 0 is PackageManager.PERMISSION_GRANTED.
            boolean permissionNet = pm.checkPermission("android.permission.INTERNET", context.getPackageName()) == 0;
            boolean permissionWifi = pm.checkPermission("android.permission.ACCESS_WIFI_STATE", context.getPackageName()) == 0;
            Log.e("dbUpdate", "permissionNet:" + permissionNet + "  permissionSto:  permissionWifi:" + permissionWifi);
            // The exception is thrown and caught within this method, so the caller continues; the
            // only effects are the toast and the log line.
            if (!permissionNet || !permissionWifi) {
                Toast.makeText(context, "Missing necessary permissions！", Toast.LENGTH_LONG).show();
                throw new UpdateCheckException("Missing necessary permissions！");
            }
        } catch (UpdateCheckException e) {
            Log.e("dbUpdate", e.toString() );
        }

    }

}
