/*
 * Starts the device-id flow. When no expiry time is stored or it has passed, init reports the
 * device to the server; otherwise it only makes sure a UUID and a hardware id exist locally.
 * report gathers values from DeviceUtils into a form map, adds any error SaveUtils has recorded,
 * and sends the map through UrlConnectionManager. When the response parses to a DeviceInfo, the
 * returned expiry and device id are written back through SaveUtils, so later init calls skip the
 * request until that expiry passes.
 */
package com.dalsaria.edeviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalsaria.edeviceid.http.UrlConnectionManager;
import com.dalsaria.edeviceid.http.parsers.DataBeanParser;
import com.dalsaria.edeviceid.http.parsers.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Device Id Manager
 */

public class DeviceIdManager {

    /**
     * Call this first: it sets the flag that LogUtil checks before logging anything.
     */
    public static void init(Context context, String packageName, String vname, String vcode, String channel, boolean isDebug) {
        // 设置debug
        LogUtil.setDebug(isDebug);

        // The expiry is compared in seconds. For example, a stored "1000" with a clock of 1500000
        // ms gives 1500 >= 1000, so the device reports again. A non-numeric stored value makes
        // Long.parseLong throw.
        if (TextUtils.isEmpty(SaveUtils.getInstance(context).getValue(Config.KEY_EXPIRE_DATE))
                || System.currentTimeMillis() / 1000 >= Long.parseLong(SaveUtils.getInstance(context).getValue(Config.KEY_EXPIRE_DATE))) {
            report(context, packageName, vname, vcode, channel);
        } else {
            DeviceUtils.getUUID(context);
            DeviceUtils.getDeviceIdByHardware(context);
        }
    }

    private static void report(final Context context, String packageName, String vname, String vcode,  String channel) {
        Map<String, String> map = new HashMap<>();
        // Computed before the map is built, so a fresh id is also generated and saved when none
        // was stored yet.
        String deviceIdByHardware = DeviceUtils.getDeviceIdByHardware(context);

        map.put("packagename", packageName);
        map.put("vname", vname);
        map.put("vcode", vcode);
        map.put("channel", channel);
        map.put("random", DeviceUtils.getUUID(context));
        map.put("brand", DeviceUtils.getDeviceBrand());
        map.put("model", DeviceUtils.getDeviceName());
        map.put("serial", DeviceUtils.getDeviceSerial());
        map.put("cpu", DeviceUtils.getCpuSerial());
        map.put("mac1", DeviceUtils.getEthMac());
        map.put("mac2", DeviceUtils.getWlanMac());
        map.put("mac3", DeviceUtils.getWifiMac(context));
        map.put("sdkinfo", Build.VERSION.RELEASE);
        map.put("sdkcode", "3");

        // getDeviceIdByHardware treats any id of 5 characters or fewer as absent, so an empty or
        // short first result triggers one more lookup before the value is sent as "dbid".
        map.put("dbid", TextUtils.isEmpty(deviceIdByHardware)
                || deviceIdByHardware.length() <= 5 ? DeviceUtils.getDeviceIdByHardware(context) : deviceIdByHardware);

        // This is the last storage failure SaveUtils recorded, including a rejected short device
        // id. It is reported as errorstatus -1 with the class name and message; otherwise
        // errorstatus is 1.
        Exception exception = SaveUtils.getInstance(context).getException();
        if (exception != null) {
            map.put("errorstatus", "-1");
            map.put("errormsg", exception.getClass().getSimpleName() + ":" + exception.getMessage());
        } else {
            map.put("errorstatus", "1");
        }

        UrlConnectionManager.request(Config.GET_DEVICE_ID, map, new UrlConnectionManager.Callback() {
            @Override
            public <T> void onSuccess(T response) {
                // Storage is updated only for a DeviceInfo with data. A returned dbid of 5
                // characters or fewer is refused by SaveUtils and only recorded as its exception.
                // On fail or error nothing is stored, so the old expiry remains and the next init
                // reports again.
                if (response instanceof DeviceInfo) {
                    DeviceInfo info = (DeviceInfo) response;
                    if (info.getData() != null) {
                        SaveUtils.getInstance(context).saveValue(Config.KEY_EXPIRE_DATE, info.getData().getExpire());
                        SaveUtils.getInstance(context).saveValue(Config.KEY_DEVICE_ID, info.getData().getDbid());
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e(msg);
            }

            @Override
            public void onErr(String exception) {
                LogUtil.e(exception);
            }
        }, new DataBeanParser());
    }
}
