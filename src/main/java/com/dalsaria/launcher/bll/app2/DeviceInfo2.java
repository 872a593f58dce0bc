/*
 * Lazily reads and caches the app version name, the version code and a hardware-derived device ID
 * in one holder-idiom instance, then returns the cached value on later calls; the OS version is
 * read fresh each time.
 */
package com.dalsaria.launcher.bll.app2;

import android.os.Build;

import com.dalsaria.edeviceid.DeviceUtils;
import com.dalsaria.launcher.bll.app.AppManager;
import com.dalsaria.library.utils.AppUtils;

public class DeviceInfo2 {
    private int versionCode = -1;
    private String versionName;
    private String deviceId;

    private static class InstanceHolder {
        private static DeviceInfo2 instance = new DeviceInfo2();
    }

    public static DeviceInfo2 getInstance() {
        return InstanceHolder.instance;
    }

    public String getVersionName() {
        if (versionName == null) {
            versionName = AppUtils.getAppVersionName();
        }
        return versionName;
    }

    public int getVersionCode() {
        // -1 marks a code not read yet, so if AppUtils itself returns -1 the lookup repeats on
        // every call.
        if (-1 == versionCode) {
            versionCode = AppUtils.getAppVersionCode();
        }
        return versionCode;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceId() {
        if (deviceId == null) {
            // Requires AppManager.init to have run first, because the application is taken from
            // there.
            deviceId = DeviceUtils.getDeviceIdByHardware(AppManager.getInstance().getApplication());
        }
        return deviceId;
    }

}
