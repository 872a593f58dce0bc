package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.db.dao.BeautifulIconDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeautifulIconInteractorImpl_MembersInjector implements MembersInjector<BeautifulIconInteractorImpl> {
  private final Provider<BeautifulIconDao> beautifulIconDaoProvider;

  public BeautifulIconInteractorImpl_MembersInjector(Provider<BeautifulIconDao> beautifulIconDaoProvider) {
    this.beautifulIconDaoProvider = beautifulIconDaoProvider;
  }

  public static MembersInjector<BeautifulIconInteractorImpl> create(
      Provider<BeautifulIconDao> beautifulIconDaoProvider) {
    return new BeautifulIconInteractorImpl_MembersInjector(beautifulIconDaoProvider);
  }

  @Override
  public void injectMembers(BeautifulIconInteractorImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.beautifulIconDao = beautifulIconDaoProvider.get();
  }
}
