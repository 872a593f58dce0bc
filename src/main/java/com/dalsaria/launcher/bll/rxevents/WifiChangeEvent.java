/*
 * Describes a Wi-Fi change as an action string, a boxed error code and an optional NetworkInfo.
 * All three are fixed at construction and exposed through getters.
 */
package com.dalsaria.launcher.bll.rxevents;

import android.net.NetworkInfo;

import java.io.Serializable;

public class WifiChangeEvent implements Serializable {
    private String action;
    /**
     * Boxed, so it may be null. Assigning a null result of getErrorCode to an int throws a
     * NullPointerException.
     */
    private Integer errorCode;
    private NetworkInfo info;

    /**
     * Leaves info null, so getInfo callers must handle its absence.
     */
    public WifiChangeEvent(String action, Integer errorCode) {
        this.action = action;
        this.errorCode = errorCode;
    }

    public WifiChangeEvent(String action, Integer errorCode, NetworkInfo info) {
        this.action = action;
        this.errorCode = errorCode;
        this.info = info;
    }

    public NetworkInfo getInfo() {
        return info;
    }

    public String getAction() {
        return action;
    }

    public Integer getErrorCode() {
        return errorCode;
    }
}
