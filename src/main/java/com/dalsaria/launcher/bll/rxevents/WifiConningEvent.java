/*
 * Pairs a WifiInfo with a connection-state string.
 */
package com.dalsaria.launcher.bll.rxevents;

import android.support.annotation.StringDef;

import com.dalsaria.launcher.dal.db.pojo.WifiInfo;

import java.io.Serializable;

public class WifiConningEvent implements Serializable {
    public WifiInfo wifiInfo;
    public String type;

    /**
     * The IWifiState annotation only lets lint flag strings other than CONNING, SUCCESS and ERROR.
     * At run time any string, null included, is stored.
     */
    public WifiConningEvent(WifiInfo wifiInfo, @IWifiState String type) {
        this.wifiInfo = wifiInfo;
        this.type = type;
    }

    public static final String CONNING = "conning";
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";

    /**
     * StringDef limits IWifiState to the three constants above for lint checks only; it adds no
     * run-time check.
     */
    @StringDef({CONNING, SUCCESS, ERROR})
    @interface IWifiState {
    }
}
