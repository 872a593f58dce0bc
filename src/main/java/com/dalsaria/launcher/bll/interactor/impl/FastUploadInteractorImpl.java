package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.base.BaseInteractor;
import com.dalsaria.launcher.bll.interactor.contract.FastUploadStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.dal.db.dao.FastUploadFileInfoDao;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class FastUploadInteractorImpl extends BaseInteractor implements FastUploadStore {

    @Inject
    FastUploadFileInfoDao fastUploadDao;
    @Inject
    RemoteStore remoteStore;

    public FastUploadInteractorImpl() {
        getComponent().inject(this);
    }

    @Override
    public void saveFastUploadFile(FastUploadFileInfo fastUploadFileInfo) {
        try {
            fastUploadDao.insert(fastUploadFileInfo);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public List<FastUploadFileInfo> getFastUploadFiles() {
        try {
            return fastUploadDao.queryAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void deleteFastUploadFile(FastUploadFileInfo fastUploadFileInfo) {
        fastUploadDao.deleteByPath(fastUploadFileInfo.getFilePath());
    }

    @Override
    public Observable<String> getUploadToken() {
        return remoteStore.fetchUploadConfig();
    }
}
