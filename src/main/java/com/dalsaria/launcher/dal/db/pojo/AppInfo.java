/*
 * Row model for the AppInfo table: one record per package name with display name, launch count,
 * folder id and pinned flag. Fields are package-private so the table config in the same package
 * reads and writes them directly, bypassing the getters.
 */
package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * @desc 首页和收纳夹应用表
 */
@Table
public class AppInfo implements Serializable {

    public String getAppname() {
        return appname;
    }

    //应用名称
    @Column
    String appname;

    public void setAppName(String appname) {
        this.appname = appname;
    }

    public String getPackageName() {
        return packageName;
    }

    //包名
    @Column(primaryKey = true)
    String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getLaunchTimes() {
        // A null count reads as 0 here, while the field itself stays null and is stored as NULL.
        return launchTimes == null ? 0 : launchTimes;
    }

    //应用启动次数
    @Column
    Integer launchTimes;

    public void setLaunchTimes(Integer launchTimes) {
        this.launchTimes = launchTimes;
    }

    public Integer getFolderId() {
        return folderId;
    }

    //文件夹id
    @Column
    Integer folderId;

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public Boolean getTopping() {
        // Returns the raw Boolean, so callers can get null when the stored column was NULL.
        return isTopping;
    }

    //是否被置顶
    @Column
    Boolean isTopping;

    public void setTopping(Boolean topping) {
        isTopping = topping;
    }
}
