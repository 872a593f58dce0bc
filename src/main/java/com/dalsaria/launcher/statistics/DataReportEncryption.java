/*
 * Collects device and app identifiers once per process into static fields, then each instance
 * DES-encodes them through SpiderDesHelper into a message bean of shared parameters. setContent
 * wraps one event payload in a URL-encoded JSON list, puts it on that message and returns the
 * total bean that DataReportUploader serializes and sends. networkStatusChanged refreshes the two
 * MAC fields, so instances built afterwards encode the new values, while instances already built
 * keep what they encoded at construction.
 */
package com.dalsaria.launcher.statistics;

import android.os.Build;

import com.dalsaria.calendar.util.JsonUtils;
import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.launcher.util.ChannelUtil;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.tvlauncher.BuildConfig;
import com.dalsaria.launcher.util.StorageUtil;
import com.dalsaria.xlog.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataReportEncryption {

    /**
     * Shared parameters are filled by the static block when the class first loads; apart from mac
     * and wifiMac nothing here assigns them again, so they keep their first values for the life of
     * the process.
     */
    static String devUUid, uuid, deviceId, mac, wifiMac, channel, packageName, appName, sn;
    static String verName;
    static String verCode;
    static String brand;
    static String boxFactory;
    static String romModel;
    static String cpuSerial, bluetoothMac, romVerCode, romVerName, osVersion, osCode, sdCardStatus;

    static {
        sn = "";
        sdCardStatus = "";
        mac = "";
        wifiMac = "";
        channel = ChannelUtil.getChannel();
        deviceId = DeviceUtils.getAndroidId(Utils.getContext());
        devUUid = DeviceUtils.getUUID(Utils.getContext());
        uuid = DeviceUtils.getUUID(Utils.getContext());
        packageName = AppUtils.getAppPackageName();
        appName = AppUtils.getAppName();
        verName = AppUtils.getVersionName();
        verCode = String.valueOf(AppUtils.getVersionCode());
        brand = Build.BRAND;
        boxFactory = Build.MANUFACTURER;
        romModel = Build.MODEL;
        cpuSerial = DeviceUtils.getCpuSerial();
        sn = "";
        bluetoothMac = DeviceUtils.getWifiMac(Utils.getContext());
        romVerCode = String.valueOf(Build.VERSION.SDK_INT);
        romVerName = Build.VERSION.RELEASE;
        osVersion = Build.VERSION.RELEASE;
        osCode = String.valueOf(Build.VERSION.SDK_INT);
        // "1" when external storage is mounted and "0" otherwise; the constructor sends it as the
        // is_write field.
        sdCardStatus = StorageUtil.isExternalStorageMounted() ? "1" : "0";
        // Both MAC values pass through toUpperCase, so a null from DeviceUtils becomes "" instead
        // of failing on the upper-casing.
        mac = toUpperCase(DeviceUtils.getMac(Utils.getContext()));
        wifiMac = toUpperCase(DeviceUtils.getWifiMac(Utils.getContext()));
    }

    /**
     * Each instance owns one total bean and one message bean; setContent fills and returns this
     * same total bean on every call.
     */
    DBDataReportTotalBean dataReportTotalBean = new DBDataReportTotalBean();
    DBDataReportMessageBean messageUploadBean = new DBDataReportMessageBean();

    /**
     * Encoding runs once per instance, so each report reads the static values current at
     * construction, including MACs refreshed by networkStatusChanged. The ip and packagelist
     * fields are always encoded from an empty string.
     */
    public DataReportEncryption() {

        try {
            messageUploadBean.setMac(SpiderDesHelper.getInstance().encode(mac));
            messageUploadBean.setWifimac(SpiderDesHelper.getInstance().encode(wifiMac));
            messageUploadBean.setIp(SpiderDesHelper.getInstance().encode(""));
            messageUploadBean.setChannel(SpiderDesHelper.getInstance().encode(channel));
            messageUploadBean.setDeviceid(SpiderDesHelper.getInstance().encode(deviceId));
            messageUploadBean.setDev_uuid(SpiderDesHelper.getInstance().encode(devUUid));
            messageUploadBean.setUuid(SpiderDesHelper.getInstance().encode(uuid));
            messageUploadBean.setPackagename(SpiderDesHelper.getInstance().encode(packageName));
            messageUploadBean.setVcode(SpiderDesHelper.getInstance().encode(verCode));
            messageUploadBean.setVname(SpiderDesHelper.getInstance().encode(verName));
            messageUploadBean.setBrand(SpiderDesHelper.getInstance().encode(brand));
            messageUploadBean.setRommodel(SpiderDesHelper.getInstance().encode(romModel));
            messageUploadBean.setCpuserial(SpiderDesHelper.getInstance().encode(cpuSerial));
            messageUploadBean.setPackagelist(SpiderDesHelper.getInstance().encode(""));
            messageUploadBean.setBluetoothmac(SpiderDesHelper.getInstance().encode(bluetoothMac));
            messageUploadBean.setRomvercode(SpiderDesHelper.getInstance().encode(romVerCode));
            messageUploadBean.setRomvername(SpiderDesHelper.getInstance().encode(romVerName));
            messageUploadBean.setSn(SpiderDesHelper.getInstance().encode(sn));
            messageUploadBean.setBoxfactory(SpiderDesHelper.getInstance().encode(boxFactory));
            messageUploadBean.setAppname(SpiderDesHelper.getInstance().encode(appName));
            messageUploadBean.setOsversion(SpiderDesHelper.getInstance().encode(osVersion));
            messageUploadBean.setOscode(SpiderDesHelper.getInstance().encode(osCode));
            messageUploadBean.setIs_write(SpiderDesHelper.getInstance().encode(sdCardStatus));

            // Release builds stop here; the rest only builds an unencoded copy of the same values
            // for a debug log.
            if (!BuildConfig.DEBUG) {
                return;
            }
            DBDataReportMessageBean messageBean = new DBDataReportMessageBean();
            messageBean.setMac((mac));
            messageBean.setWifimac((wifiMac));
            messageBean.setChannel((channel));
            messageBean.setDeviceid((deviceId));
            messageBean.setDev_uuid((devUUid));
            messageBean.setUuid((uuid));
            messageBean.setPackagename((packageName));
            messageBean.setVcode((verCode));
            messageBean.setVname((verName));
            messageBean.setBrand((brand));
            messageBean.setRommodel((romModel));
            messageBean.setCpuserial((cpuSerial));
            messageBean.setPackagelist((""));
            messageBean.setBluetoothmac((bluetoothMac));
            messageBean.setRomvercode((romVerCode));
            messageBean.setRomvername((romVerName));
            messageBean.setSn((sn));
            messageBean.setBoxfactory((boxFactory));
            messageBean.setAppname((appName));
            messageBean.setOsversion((osVersion));
            messageBean.setOscode((osCode));
            messageBean.setIs_write((sdCardStatus));

            XLog.debug("33333", "未加密公参 ==" + messageBean.toString());


        } catch (Exception e) {
            // A failure part way through leaves the later message fields unset, but construction
            // still completes and setContent still returns a bean.
            e.printStackTrace();
        }
    }

    /**
     * Null gives "", any other string is upper-cased in the default locale, e.g. "ab:cd" becomes
     * "AB:CD".
     */
    private static String toUpperCase(String str) {
        if (str == null) {
            return "";
        }
        return str.toUpperCase();
    }


    /**
     * Re-reads both MAC addresses; only DataReportEncryption instances created after this call
     * encode the new values.
     */
    public static void  networkStatusChanged(){

        mac = toUpperCase(DeviceUtils.getMac(Utils.getContext()));
        wifiMac = toUpperCase(DeviceUtils.getWifiMac(Utils.getContext()));
    }


    /**
     * Sends the content with an empty action.
     */
    public DBDataReportTotalBean setContent(String content) {
        return setContent("", content);
    }

    /**
     * The payload is URL-encoded at three layers: the raw content inside the node map, the node
     * JSON as the single list element, and the whole list JSON. Example: content C becomes a map
     * of urlEncode(C), current millis and the action; that map's JSON is URL-encoded into a
     * one-element list, and the list's JSON is URL-encoded again before it becomes the message
     * list. A reader must decode in the reverse order.
     */
    public DBDataReportTotalBean setContent(String action, String content) {

        List<String> contentList = new ArrayList<>();

        Map<String, String> nodeMap = new HashMap<>();
        nodeMap.put(DataReportConstant.KEY_CONTENT, EncryptionUtil.urlEncode(content));
        // The insert time is the wall-clock millis of this call, not of the event itself.
        nodeMap.put(DataReportConstant.KEY_INSERT_TIME, String.valueOf(System.currentTimeMillis()));
        nodeMap.put(DataReportConstant.KEY_MODEL_ACTION, action);

        String nodeJson = JsonUtils.toJson(nodeMap);
        contentList.add(EncryptionUtil.urlEncode(nodeJson));

        String contentListJson = JsonUtils.toJson(contentList);

        String encode = EncryptionUtil.urlEncode(contentListJson);

        // Only the list is replaced, so the encoded shared parameters stay; calling setContent
        // twice on one instance keeps just the last content.
        messageUploadBean.setList(encode);
        dataReportTotalBean.setMessage(messageUploadBean);
        return dataReportTotalBean;
    }
}
