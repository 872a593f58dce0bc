package com.dalsaria.euthenia.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

/**
 * Network facts the ad requests carry.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * BSSID (router MAC) of the Wi-Fi the device is on, or "" when none.
     */
    public static String getCurrentBssid() {
        try {
            Context context = DalsariaAdManager.getInstance().getApplicationContext();
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String bssid = info == null ? null : info.getBSSID();
            return bssid == null ? "" : bssid;
        } catch (Throwable e) {
            return "";
        }
    }
}
