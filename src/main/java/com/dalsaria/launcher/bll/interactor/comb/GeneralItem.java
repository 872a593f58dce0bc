/*
 * Serializable holder for one displayable entry. It carries a type tag, a folder id, a package
 * name, an alias, a launch count and an optional ThirdpartAppBean, all set and read through plain
 * getters and setters with no checks.
 */
package com.dalsaria.launcher.bll.interactor.comb;

import com.dalsaria.launcher.dal.http.pojo.ThirdpartAppBean;

import java.io.Serializable;

/**
 * 通过本对象可以筛选进行显示apps 或者  folders
 */

public class GeneralItem implements Serializable {

    /**
     * Declares no members, so it only tags the type field and its setter; nothing shown checks
     * values against it.
     */
    public @interface IGeneralItemType {
    }

    /**
     * Boxed Integer, so it stays null until setFolderId is called, and callers that unbox it must
     * check for that.
     */
    private Integer folderId;
    @IGeneralItemType
    private String type;
    private String packageName;
    private String appAlias;
    private int launchTimes;

    /**
     * Public as well as exposed through its getter and setter, so code can replace it without
     * going through setPushEventApp.
     */
    public ThirdpartAppBean pushEventApp;

    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getType() {
        return type;
    }

    public void setType(@IGeneralItemType String type) {
        this.type = type;
    }

    public String getAppAlias() {
        return appAlias;
    }

    public void setAppAlias(String appAlias) {
        this.appAlias = appAlias;
    }

    public int getLaunchTimes() {
        return launchTimes;
    }

    public void setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
    }

    public ThirdpartAppBean getPushEventApp() {
        return pushEventApp;
    }

    public void setPushEventApp(ThirdpartAppBean pushEventApp) {
        this.pushEventApp = pushEventApp;
    }

    @Override
    public String toString() {
        // Unset reference fields print as null, and pushEventApp is rendered through its own
        // toString.
        return "GeneralItem{" +
                "type='" + type + '\'' +
                ", folderId=" + folderId +
                ", packageName='" + packageName + '\'' +
                ", appAlias='" + appAlias + '\'' +
                ", launchTimes=" + launchTimes +
                ", pushEventApp=" + pushEventApp +
                '}';
    }
}
