/*
 * Backs AppInfoStore with the injected AppInfoDao, which is set by the component injection in the
 * constructor. Reads run on the calling thread and turn DAO exceptions into null. getAllAppInfo
 * builds on queryAllAppInfos, keying each record by package name. Saving is handed to the database
 * scheduler and returns at once, while deletion runs directly on the caller's thread.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.dal.db.dao.AppInfoDao;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.utils.AppUtils;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 应用程序关系类的接口实现
 */
public class AppInfoInteractorImpl extends BaseInteractor implements AppInfoStore {

    @Inject
    AppInfoDao appInfoDao;

    public AppInfoInteractorImpl() {
        getComponent().inject(this);
    }

    /**
     * 获取AppInfo
     */
    @Override
    public AppInfo getAppInfoByKey(String key) {
        // Builds a fresh AppInfo without touching the database: the key becomes the package name,
        // the launch count starts at 0, and the name comes from AppUtils.
        AppInfo app = new AppInfo();
        app.setPackageName(key);
        app.setLaunchTimes(0);
        app.setAppName(AppUtils.getAppName(key));
        return app;
    }


    /**
     * 查询AppInfo
     */
    @Override
    public AppInfo getAppInfoByPackage(String packageName) {
        try {
            return appInfoDao.queryByPackageName(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            // Any DAO failure is logged and returned as null, so callers must null-check the
            // result.
            return null;
        }
    }

    /**
     * 查询所有的AppInfo
     */
    public List<AppInfo> queryAllAppInfos() {
        try {
            return appInfoDao.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public LinkedHashMap<String, AppInfo> getAllAppInfo() {
        // Map order follows the DAO list; a later record with the same package name replaces the
        // earlier value but keeps the first key's position.
        LinkedHashMap<String, AppInfo> result = new LinkedHashMap<>();
        List<AppInfo> appInfoList = queryAllAppInfos();
        // A failed query yields an empty map rather than null.
        if (appInfoList == null) {
            return result;
        }
        for (AppInfo info : appInfoList) {
            result.put(info.getPackageName(), info);
        }
        return result;
    }

    @Override
    public void saveAppInfo(AppInfo appInfo) {
        // Runs insertOrReplace on the db scheduler and returns before the write happens; the shown
        // subscriber callbacks do nothing, so the caller gets no completion signal.
        runSafely(() -> appInfoDao.insertOrReplace(appInfo))
                .subscribeOn(AppSchedulers.db())
                .subscribe(new CompatSubscriber<Void>() {
                    @Override
                    public void onNextCompat(Void aVoid) {

                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }
                });
    }

    @Override
    public void deleteAppInfo(String packageName) {
        // Unlike the other DAO calls here, this runs on the calling thread with no try/catch, so
        // DAO exceptions reach the caller.
        appInfoDao.deleteByPackageName(packageName);
    }

}
