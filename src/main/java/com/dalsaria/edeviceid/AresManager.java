/*
 * Caches a device id, a router MAC and a list of scanned BSSIDs in static fields. Each is computed
 * through AresTool or AresMacAddressUtils on first request, and again whenever the cached value is
 * empty.
 */
package com.dalsaria.edeviceid;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 获取Ares相关信息
 *
 */

@Deprecated
public class AresManager {

    private static String deviceId;
    private static String routerMac;
    private static List<String> wifiMac;

    private AresManager() {
    }

    public static String getDeviceId(Context mContext) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AresTool.generateDeviceId(mContext);
        }

        return deviceId;
    }

    /**
     * 这个非线程安全
     * @param mContext context
     * @return 路由器MAC
     */
    public static String getRouterMac(Context mContext) {
        if (TextUtils.isEmpty(routerMac)) {
            routerMac = AresMacAddressUtils.getMac(mContext);
        }
        return routerMac;
    }

    /**
     * An empty list counts as missing, so a device with no scan results rescans on every call.
     */
    public static List<String> getWifiMac(Context mContext) {
        if (wifiMac == null || wifiMac.isEmpty()) {
            wifiMac = AresMacAddressUtils.getListMac(mContext);
        }
        return wifiMac;
    }
}
