/*
 * An app a pushed message is having downloaded: its package and the message id, kept until the
 * package is installed or removed so that the result is reported for that message.
 */
package com.dalsaria.msg.push.bean;

public class InstallItem {

    private final String packageName;
    private final String id;

    public InstallItem(String packageName, String id) {
        this.packageName = packageName;
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getId() {
        return id;
    }
}
