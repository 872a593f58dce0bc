/*
 * Holds one Wi-Fi network's scan details, saved and encrypted flags, password type, password and
 * IP address as public fields, and clone returns a new object with each field copied.
 */
package com.dalsaria.launcher.dal.db.pojo;

import android.net.wifi.ScanResult;

import java.io.Serializable;

public class WifiInfo implements Serializable {

    public @interface IPassworkType {
    }

    public static final int PASSWORD = 1;
    public static final int CONFIGURED_NETWORKS = 2;

    public String SSID;
    public String BSSID;
    public String capabilities;
    public int level;
    public boolean isSaved;
    public boolean isEncrypted; // 是否加密
    public @IPassworkType
    int type; // 密码类型 - 密码，已保存

    public String password;

    public ScanResult scanResult;

    @Override
    public WifiInfo clone() {
        WifiInfo other = new WifiInfo();
        other.level = this.level;
        other.SSID = this.SSID;
        other.BSSID = this.BSSID;
        other.capabilities = this.capabilities;
        other.isEncrypted = this.isEncrypted;
        other.password = this.password;
        other.isSaved = this.isSaved;
        other.type = this.type;
        other.ipAddress = this.ipAddress;
        // Only the reference is copied, so the original and the clone share one ScanResult
        // instance.
        other.scanResult = this.scanResult;
        return other;
    }

    public int ipAddress;
}
