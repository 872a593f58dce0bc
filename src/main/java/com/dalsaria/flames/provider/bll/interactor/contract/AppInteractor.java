/*
 * Declares app-level operations. They build an AppDownloadComb from listing fields, perform the
 * one action that fits its current state either directly or wrapped in an Observable, and run or
 * install a package.
 */
package com.dalsaria.flames.provider.bll.interactor.contract;

import android.content.Context;

import com.dalsaria.flames.provider.bll.interactor.comb.appcomb.AppDownloadComb;

import io.reactivex.Observable;

public interface AppInteractor {
    /**
     * Declared to throw, so callers must handle failures while the stored download entry is looked
     * up or built.
     */
    AppDownloadComb requestFormatDownloadComb(Integer apid, String name, String downloadUrl, String apk_icon, Long size, String version, String packageName, Integer order_id) throws Exception;

    Observable<AppDownloadComb> autoNetAppOperateObservable(Context context, AppDownloadComb appDownloadComb);

    AppDownloadComb autoNetAppOperate(Context context, AppDownloadComb appDownloadComb) throws Exception;

    void install(Context context, String targetFilePath, String packageName, boolean isShowTips);

    void run(Context context, String packageName);

}
