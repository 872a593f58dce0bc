package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.dal.db.dao.FastUploadFileInfoDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastUploadInteractorImpl_MembersInjector implements MembersInjector<FastUploadInteractorImpl> {
  private final Provider<FastUploadFileInfoDao> fastUploadDaoProvider;

  private final Provider<RemoteStore> remoteStoreProvider;

  public FastUploadInteractorImpl_MembersInjector(
      Provider<FastUploadFileInfoDao> fastUploadDaoProvider,
      Provider<RemoteStore> remoteStoreProvider) {
    this.fastUploadDaoProvider = fastUploadDaoProvider;
    this.remoteStoreProvider = remoteStoreProvider;
  }

  public static MembersInjector<FastUploadInteractorImpl> create(
      Provider<FastUploadFileInfoDao> fastUploadDaoProvider,
      Provider<RemoteStore> remoteStoreProvider) {
    return new FastUploadInteractorImpl_MembersInjector(fastUploadDaoProvider, remoteStoreProvider);
  }

  @Override
  public void injectMembers(FastUploadInteractorImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fastUploadDao = fastUploadDaoProvider.get();
    instance.remoteStore = remoteStoreProvider.get();
  }
}
