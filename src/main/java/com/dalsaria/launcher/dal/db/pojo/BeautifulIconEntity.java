/*
 * Row model for the BeautifulIconEntity table: a package name key plus the icon URL served for it.
 * Setters return this so calls can be chained, and fields are package-private for direct access by
 * the table config.
 */
package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * 美化apk服务器icon
 */
@Table
public class BeautifulIconEntity implements Serializable {

    @Column(primaryKey = true, unique = true) String packageName;

    @Column String iconUrl;

    public String getPackageName() {
        return packageName;
    }

    public BeautifulIconEntity setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public BeautifulIconEntity setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    @Override
    public String toString() {
        // Values are wrapped in quotes, so a null field prints as 'null'.
        return "BeautifulIconEntity{"
                + ", packageName='"
                + packageName
                + '\''
                + ", iconUrl='"
                + iconUrl
                + '\''
                + '}';
    }
}
