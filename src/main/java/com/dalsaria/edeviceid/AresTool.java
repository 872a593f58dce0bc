/*
 * Derives a device identifier by hashing hardware and platform ids with AresMD5Util, and offers
 * several separate ways of reading MAC addresses. generateDeviceId and generateDeviceId2 fall back
 * from the IMEI to the Android ID to a MAC, and generateDeviceId2 also concatenates values before
 * hashing. getMacAddress(Context) keeps eth0 or connection-info results in a static field, tries
 * eth0, then the Wi-Fi connection info or wlan0, and normalises the text with checkMac. The
 * remaining helpers read MACs from wlan0 or from sysfs files on their own.
 */
package com.dalsaria.edeviceid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 获取deviceID 旧方案
 */
@Deprecated
public final class AresTool {

    private static final String TAG = AresTool.class.getSimpleName();
    /**
     * Cache shared with getMacAddress(Context); a null or empty value means not yet found and
     * triggers a new lookup.
     */
    private static String macAddress = null;

    private AresTool() {
    }

    /**
     * 标识规则
     *
     * 设备IMEI+本地Mac+AndroidId 组合的md5进行加密
     * 如果获取不到IMEI，则可以通过Mac地址+AndroidId进行组合md5加密
     * 两个值都拿不到，直接取AndroidId
     * AndroidId都拿不到，取本地Mac的md5
     */
    @SuppressLint({"HardwareIds"})
    @TargetApi(3)
    public static String generateDeviceId2(Context context) {
        String deviceID = "";
        try {
            // androidId is already an MD5 of the Android ID, so the first two branches hash a
            // string that contains a hash, while the third branch reads and hashes the raw Android
            // ID.
            String imei = getIMEI(context);
            String mac = getMacAddress(context);
            String androidId = getAndroidId(context);
            String str = "";

            // 拿到IMEI，IMEI + mac + androidId
            if (!TextUtils.isEmpty(imei)) {
                // Values are concatenated without separators: with IMEI "A", mac "m" and hashed id
                // "h", the digest input is "Amh".
                str = imei + mac + androidId;
                deviceID = AresMD5Util.getInstance().md5(str);
            }
            // 取不到IMEI，mac + androidId
            else if (!TextUtils.isEmpty(mac)) {
                str = mac + androidId;
                deviceID = AresMD5Util.getInstance().md5(str);
            }
            // 取不到IMEI 和 MAC，则直接取androidId
            else if (!TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID))) {
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                deviceID = AresMD5Util.getInstance().md5(androidId);
            }
            // AndroidId都拿不到，取本地Mac的md5
            else {
                deviceID = AresMD5Util.getInstance().md5(getMacAddress(context));
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.toString());
            // Any failure above falls back to the MAC digest, so unlike generateDeviceId this
            // method still returns a digest after an exception.
            deviceID = AresMD5Util.getInstance().md5(getMacAddress(context));
        }

        return deviceID;
    }


    /**
     * 标识规则
     * <p>
     * 优先取IMEI的md5;
     * 取不到IMEI则取AndroidId的md5;
     * 都取不到则取本地Mac的md5;
     * 出现异常返回空字符串。
     */
    @SuppressLint("HardwareIds")
    public static String generateDeviceId(Context context) {
        String deviceID = "";
        try {
            String imei = getIMEI(context);
            // The raw IMEI is hashed on its own, with nothing combined with it.
            if (!TextUtils.isEmpty(imei)) {
                deviceID = AresMD5Util.getInstance().md5(imei);
            } else if (!TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID))) {
                String androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                deviceID = AresMD5Util.getInstance().md5(androidId);
            } else {
                deviceID = AresMD5Util.getInstance().md5(getMacAddress(context));
            }
        } catch (Throwable e) {
            // On failure the empty string set above is returned.
            LogUtil.e(TAG, e.toString());
        }
        return deviceID;
    }

    /**
     * 获取AndroidID
     */
    @SuppressLint({"NewApi", "HardwareIds"})
    public static String getAndroidId(Context context) {
        // Returns the MD5 of the Android ID, not the ID itself.
        return AresMD5Util.getInstance().md5(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
    }


    /**
     * 获取IMEI
     */
    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // Spaces are ignored only for the length test; a value under the limit is returned
            // unchanged, spaces included.
            if (imei != null && imei.length() > 0) {
                // 去掉空格后超过25位视为无效
                return imei.replace(" ", "").length() > 25 ? "" : imei;
            }
            return "";
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
            // Any exception, for example from a null telephony service, yields an empty string.
            return "";
        }
    }


    /**
     * 获取设备型号
     */
    public static String getDeviceName() {
        String deviceName = Build.MODEL;
        // A null or empty model becomes an empty string.
        deviceName = (deviceName != null && deviceName.length() > 0) ? deviceName : "";
        return deviceName;
    }

    /**
     * 将网卡物理地址byte[]转换为String（xx:xx:xx:xx:xx:xx）
     */
    private static String convertToMac(final byte[] macByte) throws Throwable {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < macByte.length; i++) {
            // Bytes 0..16 get a leading zero, larger positive bytes are written as they are, and
            // negative bytes are shifted by 256 first, so -86 becomes 170 and prints "aa";
            // checkMac later keeps only the last two characters of any longer segment.
            if (macByte[i] >= 0 && macByte[i] <= 16) {
                builder.append('0');
                builder.append(Integer.toHexString(macByte[i]));
            } else if (macByte[i] > 16) {
                builder.append(Integer.toHexString(macByte[i]));
            } else {
                int b = macByte[i];
                b = 256 + b;
                builder.append(Integer.toHexString(b));
            }
            // Colons go between segments only, with none at the end.
            if (i != macByte.length - 1) {
                builder.append(':');
            }
        }

        return builder.toString();
    }

    /**
     * 获取Mac
     */
    @SuppressLint({"NewApi", "HardwareIds"})
    public static String getMacAddress(Context context) {
        String macAddress = "";
        // A cached non-empty value skips every lookup.
        if (!TextUtils.isEmpty(AresTool.macAddress)) {
            macAddress = AresTool.macAddress;
        } else {
            // The eth0 result is stored even when it is null, which leaves the cache empty so the
            // next call retries.
            AresTool.macAddress = getLocalEthernetMacAddress();
            if (!TextUtils.isEmpty(AresTool.macAddress)) {
                macAddress = AresTool.macAddress;
            } else {
                try {
                    String networkType = getCurrentNetworkType(context);
                    // Connection info is used when there is no active network (type "0") or below
                    // API level 23; otherwise wlan0 is read, and that result is not stored in the
                    // cache.
                    if ("0".equals(networkType) || Build.VERSION.SDK_INT < 23) {
                        WifiInfo info = ((WifiManager)context.getApplicationContext().getSystemService(Context
                                .WIFI_SERVICE)).getConnectionInfo();
                        if (info != null && !TextUtils.isEmpty(info.getMacAddress())) {
                            macAddress = info.getMacAddress();
                            AresTool.macAddress = macAddress;
                        }
                    } else {
                        macAddress = getMacFromWlan();
                    }
                } catch (Throwable ex) {
                    LogUtil.e(TAG, ex.getMessage());
                }
            }
        }

        // Every path, cached or not, goes through checkMac, which also turns null into an empty
        // string.
        return checkMac(macAddress);
    }

    public static String getCurrentNetworkType(Context context) {
        // "0" means no active network and is also what comes back if the lookup throws; "1" is
        // Wi-Fi and "2" is any other type.
        String netType = "0";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = "1";
                } else {
                    netType = "2";
                }
            } else {
                netType = "0";
            }
        } catch (Throwable t) {
            LogUtil.e(TAG, t.getMessage());
        }

        return netType;
    }


    /**
     * 获取eth0 mac
     *
     * @return Mac
     */
    private static String getLocalEthernetMacAddress() {
        String macAddressString = null;
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                String name = ni.getDisplayName();
                // Matches the interface by display name; only the first eth0 is used.
                if (name != null && "eth0".equals(name)) {
                    byte[] macAddressByte = ni.getHardwareAddress();

                    // A null hardware address throws inside convertToMac and is caught, which
                    // leaves the result null.
                    macAddressString = convertToMac(macAddressByte);
                    // Widens a single-digit leading "0" segment to two digits.
                    if (macAddressString.startsWith("0:")) {
                        macAddressString = "0" + macAddressString;
                    }
                    return macAddressString;
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return macAddressString;
    }



    /**
     * 获取无线网口的mac
     */
    public static String getMacFromWlan() {
        String macStr = "";
        try {
            // Each byte is written as two uppercase hex digits, giving text like "0A:1B:..."; a
            // missing interface or an empty address gives an empty string.
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            if (nif != null) {
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes != null && macBytes.length > 0) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        //以两位大写十六进制输出，并带:
                        mac.append(String.format("%02X:", b));
                    }
                    if (mac.length() > 0) {
                        //去掉最后:字符;
                        mac.deleteCharAt(mac.length() - 1);
                    }
                    macStr = mac.toString();
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }

        return macStr;
    }

    /**
     * An input already in six two-digit-pair form is returned unchanged; any other input is
     * rebuilt segment by segment. For example, "a:bbb::cc" becomes "0a:bb:00:cc": long segments
     * keep their last two characters, single digits get a leading zero, empty segments become
     * "00", and the number of segments is kept.
     */
    public static String checkMac(String mac) {
        String routerMac = "";
        if (TextUtils.isEmpty(mac)) {
            return routerMac;
        }
        if (isRegularRptCode(mac)) {
            return mac;
        }
        String[] routerMacArray = mac.split(":");

        StringBuilder buider = new StringBuilder();
        // flag marks the first segment, so colons are added only between segments.
        boolean flag = true;
        for (String str : routerMacArray) {
            if (str.length() > 2) {
                str = str.substring(str.length() - 2, str.length());
            } else if (str.length() == 1) {
                str = "0" + str;
            } else if (str.length() == 0) {
                str = "00";
            }
            if (flag) {
                flag = false;
            } else {
                buider.append(':');
            }
            buider.append(str);
        }
        routerMac = buider.toString();
        return routerMac;
    }

    private static boolean isRegularRptCode(String code) {

        // The pattern is compiled on every call and must match the whole string, so surrounding
        // spaces or a trailing newline make it fail.
        Pattern patternIP = Pattern.compile("[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}"
                + ":[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}");
        if (patternIP.matcher(code).matches()) {
            return true;
        }
        return false;
    }

    /**
     * 获取设备MAC地址
     *
     * @return MAC地址
     */
    public static String macAddress() {
        // Returns the uppercase wlan0 address, an empty string if wlan0 has no hardware address,
        // and "02:00:00:00:00:00" when wlan0 is not found or enumeration throws.
        String strMacAddr = null;
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Names are compared case-insensitively, and the loop stops at the first wlan0.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    //String.format("%02X:",b)已经带:了
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                strMacAddr = res1.toString();
                break;
            }

        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }

        if (strMacAddr != null) {
            return strMacAddr;
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 依次从eth0、wlan0、efuse读取设备mac
     */
    public static String getSingleMacAddress() {
        // Paths are tried in this order and the first non-empty first line wins; that line is
        // returned as read, with no format check or lowercasing.
        String[] macPathList = new String[]{"/sys/class/net/eth0/address", "/sys/class/net/wlan0/address",
                "/sys/class/efuse/mac"};
        for (String path : macPathList) {
            String mac = getMacAddress(path);
            if (!mac.equals("")) {
                return mac;
            }
        }
        return "";
    }

    /**
     * Returns only the file's first line, or an empty string when the file is empty or cannot be
     * read; the reader is closed whenever it was opened.
     */
    public static String getMacAddress(String filePath) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(filePath));
            String line = br.readLine();
            if (line != null) {
                return line;
            } else {
                return "";
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return "";
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        }
    }

}
