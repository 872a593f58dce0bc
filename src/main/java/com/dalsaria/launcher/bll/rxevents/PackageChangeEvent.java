/*
 * Immutable record of a package change: an action string, a package name and a data string, set
 * once and exposed only through getters. Nothing is validated, so any of the three may be null.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

public class PackageChangeEvent implements Serializable {
    private String action;
    private String packageName;
    private String dataString;

    public PackageChangeEvent(String action, String packageName, String dataString) {
        this.action = action;
        this.packageName = packageName;
        this.dataString = dataString;
    }

    public String getAction() {
        return action;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDataString() {
        return dataString;
    }
}
