package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * @desc 首页快捷位表：位置、文件夹、应用包名、别名、类型及图标地址
 */
@Table
public class Shortcut implements Serializable {

    @Column(primaryKey = true)
    Integer index;

    @Column
    Integer folderId;

    @Column
    String packageName;

    @Column
    String appAlias;

    @Column
    String type;

    @Column
    String iconUrl;

    /**
     * 文件夹快捷位的应用包名列表（取自文件夹表），不入库
     */
    String packageNameList;

    public String getPackageNameList() {
        return packageNameList;
    }

    public void setPackageNameList(String packageNameList) {
        this.packageNameList = packageNameList;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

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

    public String getAppAlias() {
        return appAlias;
    }

    public void setAppAlias(String appAlias) {
        this.appAlias = appAlias;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
