/*
 * Mutable holder of a focus flag and a package name. With only the default constructor, both start
 * as false and null until the setters run. It is not Serializable.
 */
package com.dalsaria.launcher.bll.rxevents;

public class WidgetChangeEvent {
    private boolean hasFocus;
    private String packageName;

    public boolean isHasFocus() {
        return hasFocus;
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
