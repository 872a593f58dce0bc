package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.db.dao.AppInfoDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigInteractorImpl_MembersInjector implements MembersInjector<AppInfoInteractorImpl> {
  private final Provider<AppInfoDao> appInfoDaoProvider;

  public ConfigInteractorImpl_MembersInjector(Provider<AppInfoDao> appInfoDaoProvider) {
    this.appInfoDaoProvider = appInfoDaoProvider;
  }

  public static MembersInjector<AppInfoInteractorImpl> create(
      Provider<AppInfoDao> appInfoDaoProvider) {
    return new ConfigInteractorImpl_MembersInjector(appInfoDaoProvider);
  }

  @Override
  public void injectMembers(AppInfoInteractorImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appInfoDao = appInfoDaoProvider.get();
  }
}
