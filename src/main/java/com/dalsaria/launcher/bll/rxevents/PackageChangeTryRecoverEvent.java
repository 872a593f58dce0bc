/*
 * Carries the same action, package name and data string as a package change, plus an int type
 * saying which recovery path applies. The strings are fixed at construction. The type stays public
 * and settable.
 */
package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

public class PackageChangeTryRecoverEvent implements Serializable {
    private String action;
    private String packageName;
    private String dataString;
    /**
     * Intended values for type. The constructor does not check that type is one of them, and
     * setType or the public field can change it later.
     */
    public static final int First = 1;
    public static final int Third = 3;
    public int type;

    public PackageChangeTryRecoverEvent(int type, String action, String packageName, String dataString) {
        this.type = type;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
