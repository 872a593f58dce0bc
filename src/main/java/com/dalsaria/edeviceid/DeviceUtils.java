/*
 * Derives device identifiers from hardware and system values. getDeviceIdByHardware hashes the
 * brand, model, serial, CPU serial and the first MAC address getMac finds. getUUID hashes a random
 * UUID together with the Android ID and the clock. Both methods return the value already stored
 * through SaveUtils when one exists, so each is computed only while nothing valid is stored. The
 * MAC getters keep a found address in a static field for the life of the process, but an empty
 * result is looked up again on the next call.
 */
package com.dalsaria.edeviceid;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.UUID;

/**
 * 采集硬件信息获取id
 */

public class DeviceUtils {
    public static final String TAG = DeviceUtils.class.getSimpleName();
    //有线网Mac地址
    private static String ethMac = "";
    private static String wlanMac = "";
    private static String wifiMac = "";
    private static String singleMac = "";

    /**
     * A saved id longer than 5 characters is reused; anything shorter is treated as missing and
     * recomputed.
     */
    public static String getDeviceIdByHardware(Context context) {
        String deviceId = SaveUtils.getInstance(context).getValue(Config.KEY_DEVICE_ID);
        if (!TextUtils.isEmpty(deviceId) && deviceId.length() > 5) {
            return deviceId;
        }

        try {
            String cpuId = getCpuSerial();
            String macAdress = getMac(context);
            String deviceName = getDeviceName();
            String deviceBrand = getDeviceBrand();
            String deviceSerial = getDeviceSerial();
            // Brand, model and serial already have their whitespace removed. The hash is computed
            // even when the MAC is empty, and a change in any part changes the id.
            deviceId = AresMD5Util.getInstance().md5(deviceBrand + deviceName + deviceSerial + cpuId + macAdress);
        } catch (Exception e) {
            // The empty id is then refused by SaveUtils, which only records an
            // IllegalArgumentException; DeviceIdManager sends that error with the report.
            deviceId = "";
            LogUtil.e(e.getMessage());
        }

        // Goes through SaveUtils, so the value is written both to preferences and to the property
        // file.
        SaveUtils.getInstance(context).saveValue(Config.KEY_DEVICE_ID, deviceId);
        return deviceId;
    }

    /**
     * Tries eth0, wlan0, WifiManager and then the efuse file, returning the first non-empty
     * address. The order decides which MAC feeds the hash, so reordering changes every newly
     * computed id.
     */
    public static String getMac(Context context) {
        String macAddress = getEthMac();
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        macAddress = getWlanMac();
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        macAddress = getWifiMac(context);
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        macAddress = getSingleMac();
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }

        return "";
    }

    /**
     * Reads at most 99 lines of the cpuinfo output and returns the trimmed text after the first
     * colon on the first line that contains "Serial"; for example, "Serial : 00ab" gives "00ab".
     * With no such line or an IOException, the sixteen-zero default is returned.
     */
    public static String getCpuSerial() {
        String str = "", strCPU, cpuAddress = "0000000000000000";

        Process pp = null;
        LineNumberReader input = null;
        try {
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            for (int i = 1; i < 100; i++) {
                str = input.readLine();
                if (str != null) {
                    if (str.contains("Serial")) {
                        // If the line has no colon, indexOf gives -1, so the substring starts at 0
                        // and the whole line is used.
                        strCPU = str.substring(str.indexOf(":") + 1, str.length());
                        cpuAddress = strCPU.trim();
                        break;
                    }
                } else {
                    break;
                }
            }
        } catch (IOException ex) {
            ThrowableExtension.printStackTrace(ex);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            // The process is destroyed on every path, including the early break after a match.
            if (pp != null) {
                pp.destroy();
            }
        }

        return cpuAddress;
    }

    /**
     * Only a non-empty result is kept in ethMac; when eth0 is missing or has no hardware address,
     * the lookup repeats on the next call.
     */
    public static String getEthMac() {
        if (!TextUtils.isEmpty(ethMac)) {
            return ethMac;
        }

        try {
            NetworkInterface deviceInfo = NetworkInterface.getByName("eth0");

            if (deviceInfo != null) {
                ethMac = convertToMac(deviceInfo.getHardwareAddress());
            }

        } catch (Throwable t) {
            LogUtil.e(TAG, t.getMessage());
        }

        return ethMac;
    }


    public static String getWlanMac() {
        if (!TextUtils.isEmpty(wlanMac)) {
            return wlanMac;
        }

        try {
            NetworkInterface deviceInfo = NetworkInterface.getByName("wlan0");
            if (deviceInfo != null) {
                wlanMac = convertToMac(deviceInfo.getHardwareAddress());
            }

        } catch (Throwable t) {
            LogUtil.e(TAG, t.getMessage());
        }

        return wlanMac;
    }


    public static String getWifiMac(Context context) {
        if (!TextUtils.isEmpty(wifiMac)) {
            return wifiMac;
        }

        // Unlike the interface readers, this lookup has no try/catch around it, so exceptions
        // reach the caller.
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mWifiManager.getConnectionInfo();

        if (null != info) {
            if (!TextUtils.isEmpty(info.getMacAddress())) {
                wifiMac = info.getMacAddress();
            }
        }

        // The fixed address is cached but returned as empty, so getMac moves on to the next
        // source.
        return (wifiMac.equals("02:00:00:00:00:00")) ? "" : wifiMac;
    }


    public static String getSingleMac() {
        if (!TextUtils.isEmpty(singleMac)) {
            return singleMac;
        }

        return getMacAddressByPath("/sys/class/efuse/mac");
    }

    /**
     * 获取mac地址
     */
    public static String getMacAddressByPath(String url) {
        BufferedReader bufferedReader = null;
        try {
            File f = new File(url);
            // Returns the raw first line of the file, neither trimmed nor checked. A missing file,
            // an empty file or a read error gives "".
            if (f.exists()) {
                bufferedReader = new BufferedReader(new FileReader(url));
                String address = bufferedReader.readLine();
                if (address != null) {
                    return address;
                }
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        return "";
    }

    /**
     * Formats each byte as two lowercase hex digits followed by a colon, then drops the trailing
     * colon; bytes 0x0a and 0xff give "0a:ff". Null or empty input gives "".
     */
    private static String convertToMac(byte[] bytes) {
        try {
            if (bytes != null && bytes.length > 0) {
                StringBuilder buf = new StringBuilder();
                for (byte b : bytes) {
                    buf.append(String.format("%02x:", b));
                }

                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }

                return buf.toString();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }

        return "";
    }

    /**
     * Whitespace is removed, so "A B 1" becomes "AB1" before it is used in the hash.
     */
    public static String getDeviceName() {
        return Build.MODEL.replaceAll("\\s+", "");
    }

    public static String getDeviceBrand() {
        return Build.BRAND.replaceAll("\\s+", "");
    }

    public static String getDeviceSerial() {
        return Build.SERIAL.replaceAll("\\s+", "");
    }

    /**
     * 获取UUID
     *
     * @return uuid
     */
    public static String getUUID(Context context) {
        // A stored UUID is returned unchanged; a new one is generated and saved only when none is
        // stored.
        String uuid = SaveUtils.getInstance(context).getValue(Config.KEY_UUID);
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        StringBuilder sb = new StringBuilder();
        // Dashes are removed from the random UUID, then the Android ID (appended as "null" if
        // absent) and the current milliseconds are added before AresMD5Util hashes the whole
        // string.
        sb.append(UUID.randomUUID().toString().replaceAll("-", ""));
        sb.append(getAndroidId(context));
        sb.append(System.currentTimeMillis());

        uuid = AresMD5Util.getInstance().md5(sb.toString());
        SaveUtils.getInstance(context).saveValue(Config.KEY_UUID, uuid);

        return uuid;
    }


    /**
     * 获取AndroidId
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

}
