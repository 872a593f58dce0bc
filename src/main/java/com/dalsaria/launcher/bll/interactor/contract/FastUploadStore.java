package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;

import io.reactivex.n;

import java.util.List;

public interface FastUploadStore {
    void saveFastUploadFile(FastUploadFileInfo Entity);

    List<FastUploadFileInfo> getFastUploadFiles();

    void deleteFastUploadFile(FastUploadFileInfo fastUploadFileInfo);

    n<String> getUploadToken();
}
