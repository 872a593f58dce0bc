/*
 * Contract for saving, listing and deleting fast-upload file records, plus an upload token
 * delivered asynchronously as an Observable.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;

import io.reactivex.Observable;

import java.util.List;

public interface FastUploadStore {
    void saveFastUploadFile(FastUploadFileInfo Entity);

    List<FastUploadFileInfo> getFastUploadFiles();

    void deleteFastUploadFile(FastUploadFileInfo fastUploadFileInfo);

    Observable<String> getUploadToken();
}
