/*
 * Sends two kinds of statistics by HTTP POST through HttpUtils: app and device details about an
 * update check, and a report of a failed request. Both gather values from ApkInstaller,
 * DeviceUtils, the Update singleton and the context, log them with DebugLog, then post them as a
 * map of form keys. reportAppStats catches and prints any exception. reportError has no such
 * guard, so failures from its helpers reach the caller.
 */
package com.dalsaria.update.util;

import android.content.Context;
import android.os.Build;

import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.update.Update;
import com.dalsaria.update.b.HttpUtils;
import com.dalsaria.update.bean.UpdateInfo;

import java.util.HashMap;
import java.util.Map;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 功 能： 统计
 */
public class UpdateStatsReporter {
    /**
     * 应用统计
     *
     * @param operateType 为 0 时不上报 operate
     * @param downnum     为 true 时上报 downnum=success
     */
    public static void reportAppStats(Context context, UpdateInfo info, int operateType, Boolean downnum) {
        // Gathering and posting share one try, so a failure in any helper, such as a null info,
        // skips the post entirely instead of sending a partial map.
        try {
            DebugLog.logDebug(
                    "统计 应用名:" + ApkInstaller.getAppName(context) +

                            "\n包名:" + context.getPackageName() +
                            "\n版本号:" + ApkInstaller.getVersionName(context) +
                            "\ncod:" + ApkInstaller.getVersionCode(context, context.getPackageName()) +
                            "\nchannel:" + Update.getInstance().getChannel() +
                            "\nupatetype:" + info.getUpdateType() +
                            "\nisupdate:" + info.getIsUpdate() +
                            "\nsynchro:" + info.getSynchro() +
                            "\n更新模式:" + info.getUpdateType() +
                            "\n提示去应用市场更新:" + info.getIsUpdate() +
                            "\nip:" + ApkInstaller.getLocalIp() +
                            "\nmac:" + ApkInstaller.getMacAddress(context) +
                            "\nsdk:2.2.3"

            );


            // A raw map holds both String and numeric values; its keys, including the spelling
            // "upatetype", are the form field names the server receives.
            Map keyValues = new HashMap<>();
            keyValues.put("appname", ApkInstaller.getAppName(context));
            keyValues.put("packagename", context.getPackageName());
            keyValues.put("version", ApkInstaller.getVersionName(context));
            keyValues.put("appcode", ApkInstaller.getVersionCode(context, context.getPackageName()));
            keyValues.put("channel", Update.getInstance().getChannel());
            keyValues.put("upatetype", info.getUpdateType());
            keyValues.put("isupdate", info.getIsUpdate());
            keyValues.put("synchro", info.getSynchro());
            keyValues.put("ip", ApkInstaller.getLocalIp());
            keyValues.put("mac", ApkInstaller.getMacAddress(context));
            keyValues.put("sdk", "2.2.3");
            // mmkey is hashed from the package name plus a fixed suffix, so every install of one
            // app sends the same value.
            keyValues.put("mmkey", TokenUtils.hash(context.getPackageName() + "YOUR_MMKEY_SALT"));
            keyValues.put("model", DeviceUtils.getDeviceName());
            keyValues.put("brand", DeviceUtils.getDeviceBrand());
            keyValues.put("manufacturer", Build.MANUFACTURER);
            // Zero means no operation, so the key is left out instead of being sent as 0; for
            // example, 2 is posted as operate=2.
            if (operateType != 0) {
                keyValues.put("operate", operateType);
            }
            // Only true adds the key; false leaves downnum out instead of sending a failure value.
            if (downnum) {
                keyValues.put("downnum", "success");
            }

            HttpUtils.postData("http://stats.example/sdk/sdktj", keyValues);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 错误上报统计
     */
    public static void reportError(Context context, String url, int code, String msg) {
        // Without a context no field can be gathered, so the report is dropped silently.
        if (context == null) return;

        DebugLog.logDebug(
                "错误统计 应用名:" + ApkInstaller.getAppName(context) +
                        "\nurl:" + url +
                        "\nmsg:response.code():" + code + ", response:" + msg +
                        "\ncdn:" + Update.pingHost +
                        "\nvname:" + ApkInstaller.getVersionName(context) +
                        "\npackagename:" + context.getPackageName() +
                        "\nchanel:" + Update.getInstance().getChannel()
        );


        Map keyValues = new HashMap<>();
        keyValues.put("url", url);
        // code and msg are merged into one field; code 404 with msg "Not Found" becomes
        // "response.code():404, response:Not Found".
        keyValues.put("msg", "response.code():" + code + ", response:" + msg);
        keyValues.put("cdn", Update.pingHost);
        keyValues.put("vname", ApkInstaller.getVersionName(context));
        keyValues.put("packagename", context.getPackageName());
        keyValues.put("chanel", Update.getInstance().getChannel());
        // Device id from hardware, a field the app report does not send.
        keyValues.put("devid", DeviceUtils.getDeviceIdByHardware(context));

        HttpUtils.postData("http://downloads.example/api/down/down_analysis.php", keyValues);
    }
}
