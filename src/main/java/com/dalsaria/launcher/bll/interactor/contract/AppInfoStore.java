/*
 * Contract for locally stored app records, listed as an ordered map and looked up either by a key
 * or by package name.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;

import java.util.LinkedHashMap;

/**
 * 应用信息本地存储类
 */
public interface AppInfoStore {

    LinkedHashMap<String, AppInfo> getAllAppInfo();

    void deleteAppInfo(String packageName);

    AppInfo getAppInfoByKey(String key);

    AppInfo getAppInfoByPackage(String packageName);

    void saveAppInfo(AppInfo appInfo);
}
