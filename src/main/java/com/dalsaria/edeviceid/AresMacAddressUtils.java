/*
 * Collects MAC-style identifiers from Wi-Fi state and system files. getMac tries three sources in
 * turn: the BSSID of the connected access point when it also appears in the latest scan results,
 * then the address from AresIpMacUtils, then the first 17 characters of the eth0 sysfs file.
 * getListMac separately returns every BSSID from the scan results. Apart from getListMac, failures
 * are caught and give an empty string.
 */
package com.dalsaria.edeviceid;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AresMacAddressUtils {

    private static final String TAG = AresMacAddressUtils.class.getSimpleName();

    private AresMacAddressUtils() {
    }


    public static String getMac(Context ctx) {
        //取已连接的wifi的Mac
        String mac = getConnectedWifiMacAddress(ctx);

        // An empty result or the all-zero address counts as not found and moves on to the next
        // source.
        if (TextUtils.isEmpty(mac) || TextUtils.equals("00:00:00:00:00:00", mac)) {
            mac = AresIpMacUtils.getLocalMacAddressFromIp();
        }
        if (TextUtils.isEmpty(mac) || TextUtils.equals("00:00:00:00:00:00", mac)) {
            mac = AresMacAddressUtils.getMacAddress();
        }
        return mac;
    }



    /**
     * 取已连接的router的mac
     *
     * @param ctx ctx
     * @return MAC
     */
    public static String getConnectedWifiMacAddress(Context ctx) {
        String mac = "";
        try {
            WifiManager mWifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            if (mWifiManager != null) {
                // 获取连接的RoutersMAC
                mac = getWifiMac(mWifiManager);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return mac;
    }

    private static String getWifiMac(WifiManager mWifiManager) {
        String mac = "";
        try {
            // Both the scan list and the connection info are needed; if either is null the result
            // stays empty.
            List<ScanResult> wifiList = mWifiManager.getScanResults();
            WifiInfo info = mWifiManager.getConnectionInfo();
            if (wifiList == null || info == null) {
                return mac;
            }

            // Returns the connected BSSID only when the same BSSID appears in the scan results;
            // otherwise the result stays empty.
            for (int i = 0; i < wifiList.size(); i++) {
                ScanResult result = wifiList.get(i);
                if (info.getBSSID().equals(result.BSSID)) {
                    mac = result.BSSID;
                    return mac;
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return mac;
    }


    private static String loadFileAsString(String fileName) throws IOException {
        StringBuilder fileData = new StringBuilder(1000);
        // Failures are logged and whatever was read so far is returned, so a missing file gives an
        // empty string rather than an IOException.
        try {
            BufferedReader reader = new BufferedReader(new FileReader(fileName));
            char[] buf = new char[1024];
            int numRead = 0;
            while ((numRead = reader.read(buf)) != -1) {
                String readData = String.valueOf(buf, 0, numRead);
                fileData.append(readData);
            }
            reader.close();
        } catch (Throwable t) {
            LogUtil.e(TAG, t.getMessage());
        }

        return fileData.toString();
    }

    public static String getMacAddress() {
        String macSerial = "";
        try {
            // A MAC in xx:xx:xx:xx:xx:xx form is 17 characters; the substring cuts off a trailing
            // newline and anything after it, and shorter content leaves the result empty.
            String address = loadFileAsString("/sys/class/net/eth0/address").toLowerCase(Locale.ENGLISH);
            if (address.length() >= 17) {
                macSerial = address.substring(0, 17);
            }
        } catch (IOException ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return macSerial;
    }

    /**
     * Errors from the Wi-Fi service reach the caller here; empty BSSIDs are skipped and duplicates
     * are kept in scan order.
     */
    public static List<String> getListMac(Context mContext) {
        List<String> listMac = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> wifiList = wifiManager.getScanResults();

        for (int i = 0; i < wifiList.size(); i++) {
            ScanResult result = wifiList.get(i);
            if (!TextUtils.isEmpty(result.BSSID)) {
                listMac.add(result.BSSID);
            }
        }
        return listMac;
    }
}
