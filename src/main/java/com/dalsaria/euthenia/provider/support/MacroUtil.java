/*
 * Replaces placeholder tokens in a request address with device values: MD5 hashes of the MAC
 * address, Android ID and IMEI, the app's package name, and the request id. The context comes from
 * the DalsariaAdManager singleton. The request id is substituted last through replaceRequestId,
 * which can also be called on its own.
 */
package com.dalsaria.euthenia.provider.support;

import android.content.Context;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.DeviceInfo2;
import com.dalsaria.euthenia.util.Md5Utils;

/**
 * 替换请求地址中的宏变量
 */
public final class MacroUtil {

    private MacroUtil() {
    }

    /**
     * 替换地址中的 mac、包名、androidId、IMEI 及 REQUESTID 宏变量
     *
     * @param type 0 使用原始 mac，1 使用去掉冒号的大写 mac
     */
    public static String replaceMacros(String src, String requestId, int type) {
        Context mContext = DalsariaAdManager.getInstance().getApplicationContext();
        String md5Mac = null;
        // type picks which form of the MAC is hashed: 0 hashes it as read, and 1 uppercases it and
        // removes the colons, so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF". Any other value
        // leaves md5Mac null.
        if (type == 0) {
            md5Mac = Md5Utils.getInstance().md5String(DeviceInfo2.getMacAddress(mContext));
        } else if (type == 1) {
            md5Mac = Md5Utils.getInstance().md5String(DeviceInfo2.getMacAddress(mContext).toUpperCase().replaceAll(":", ""));
        }
        // The Android ID is hashed once here, whether or not any token uses it.
        String androidid = Md5Utils.getInstance().md5String(DeviceInfo2.getAndroidId(mContext));

        String temp = src;
        // The order matters: "__mac__" contains "_mac_", so replacing "_mac_" first would turn
        // "__mac__" into "_" + hash + "_". The same holds for "__ANDROID__" before "_ANDROID_".
        // Each replace swaps every occurrence.
        if (temp.contains("__mac__")) {
            temp = temp.replace("__mac__", md5Mac);
        }
        if (temp.contains("__MAC__")) {
            temp = temp.replace("__MAC__", md5Mac);
        }
        if (temp.contains("_mac_")) {
            temp = temp.replace("_mac_", md5Mac);
        }

        if (temp.contains("_MAC_")) {
            temp = temp.replace("_MAC_", md5Mac);
        }
        if (temp.contains("%MAC%")) {
            temp = temp.replace("%MAC%", md5Mac);
        }
        if (temp.contains("%mac%")) {
            temp = temp.replace("%mac%", md5Mac);
        }
        if (temp.contains("%dm%")) {
            // The package name is inserted as plain text, not hashed.
            temp = temp.replace("%dm%", mContext.getPackageName());
        }
        if (temp.contains("__ANDROID__")) {
            temp = temp.replace("__ANDROID__", androidid);
        }

        if (temp.contains("__ANDROIDID__")) {
            temp = temp.replace("__ANDROIDID__", androidid);
        }

        if (temp.contains("__android__")) {
            temp = temp.replace("__android__", androidid);
        }

        if (temp.contains("_ANDROID_")) {
            temp = temp.replace("_ANDROID_", androidid);
        }

        if (temp.contains("__IMEI__")) {
            // The IMEI is read and hashed only when its token appears.
            temp = temp.replace("__IMEI__", Md5Utils.getInstance().md5String(DeviceInfo2.getImei(mContext)));
        }
        return replaceRequestId(temp, requestId);
    }

    /**
     * Replaces every "__REQUESTID__" in src with requestId. A string without the token is returned
     * unchanged.
     */
    public static String replaceRequestId(String src, String requestId) {
        String temp = src;
        // REQUESTID 宏变量
        if (temp.contains("__REQUESTID__")) {
            temp = temp.replace("__REQUESTID__", requestId);
        }
        return temp;
    }


}
