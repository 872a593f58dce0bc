/*
 * Implements app actions on top of the shared DownloadManager. requestFormatDownloadComb builds an
 * AppDownloadComb and attaches either the download entry already stored for the app id or a newly
 * built one. autoNetAppOperate then picks the action from appStatus and the entry's status: it
 * runs the app when installed, and otherwise pauses, adds, resumes or installs the download. The
 * Observable variant runs the same logic as a side effect on subscription.
 */
package com.dalsaria.flames.provider.bll.interactor.impl;

import android.content.Context;

import com.dalsaria.flames.phrike.core.DownloadManager;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;
import com.dalsaria.flames.provider.bll.interactor.contract.AppInteractor;
import com.dalsaria.flames.provider.dal.util.AppUtil;
import com.dalsaria.flames.ui.util.AndroidUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;

public class AppInteractorImpl implements AppInteractor {
    @Override
    public AppDownloadComb requestFormatDownloadComb(Integer apid, String name, String downloadUrl, String apk_icon, Long size, String version, String packageName, Integer order_id) throws Exception {
        // order_id serves as the app code for the install-state lookup the constructor performs.
        AppDownloadComb appDownloadComb = new AppDownloadComb(packageName, order_id);

        DownloadEntry downloadEntry;
        // Entries are keyed by the app id as a string, so a download already stored for this id is
        // reused with its status and progress.
        downloadEntry = DownloadManager.getInstance().queryDownloadEntry(apid + "");
        if (downloadEntry != null) {
            appDownloadComb.setAppEntity(downloadEntry);
        } else {
            // size is unboxed through intValue, so a null size throws NullPointerException here
            // and a size above Integer.MAX_VALUE keeps only its low 32 bits; order_id is stored as
            // text.
            appDownloadComb.setAppEntity(new DownloadEntry(apid + "", name, packageName, version,
                    size.intValue(), downloadUrl, apk_icon, "", "", "", order_id + ""));
        }
        return appDownloadComb;
    }

    @Override
    public Observable<AppDownloadComb> autoNetAppOperateObservable(final Context context, AppDownloadComb appDownloadComb) {
        // Observable.just captures the object at once; the action runs only when subscribed, and
        // the emitted item is the same instance that was passed in.
        return Observable.just(appDownloadComb)
                .doOnNext(new Consumer<AppDownloadComb>() {
                    @Override
                    public void accept(AppDownloadComb appDownloadComb) throws Exception {
                        autoNetAppOperate(context, appDownloadComb);
                    }
                });
    }

    @Override
    public AppDownloadComb autoNetAppOperate(Context context, AppDownloadComb appDownloadComb) throws Exception {
        // installed launches the app. notInstalled and update both go through the download task,
        // so an update is downloaded and installed like a first install. unknown does nothing.
        switch (appDownloadComb.appStatus) {
            case installed:
                run(context, appDownloadComb.getPackageName());
                break;
            case notInstalled:
            case update:
                appDownloadComb = autoOperateDownloadTask(context, appDownloadComb);
                break;
            default:
                break;
        }
        return appDownloadComb;
    }

    private AppDownloadComb autoOperateDownloadTask(Context context, AppDownloadComb appDownloadComb) throws Exception {
        DownloadEntry downloadEntry = appDownloadComb.getAppEntity();
        if (downloadEntry == null) {
            return appDownloadComb;
        }
        // Acts as a toggle: a resumed, waiting or downloading entry is paused, an idle one is
        // added, a paused one is resumed, and a completed one is installed from its file path.
        // Start, connecting, error and cancelled entries are left as they are.
        switch (downloadEntry.status) {
            case resumed:
            case waiting:
            case downloading:
                DownloadManager.getInstance().pause(downloadEntry);
                break;
            case idle:
                DownloadManager.getInstance().add(downloadEntry);
                break;
            case paused:
                DownloadManager.getInstance().resume(downloadEntry);
                break;
            case completed:
                AndroidUtil.install(context, new File(downloadEntry.filePath), downloadEntry.packName, true);
                break;
            case start:
            case connecting:
            case error:
            case cancelled:
            default:
                break;
        }
        return appDownloadComb;
    }


    @Override
    public void run(Context context, String packageName) {
        AppUtil.runApp(context, packageName);
    }


    @Override
    public void install(Context context, String targetFilePath, String packageName, boolean isShowTips) {
        AppUtil.install(context, packageName);
    }

}
