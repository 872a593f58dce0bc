package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.db.dao.RecommendAppDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendAppInteractorImpl_MembersInjector implements MembersInjector<RecommendAppInteractorImpl> {
  private final Provider<RecommendAppDao> recommendDaoProvider;

  public RecommendAppInteractorImpl_MembersInjector(Provider<RecommendAppDao> recommendDaoProvider) {
    this.recommendDaoProvider = recommendDaoProvider;
  }

  public static MembersInjector<RecommendAppInteractorImpl> create(
      Provider<RecommendAppDao> recommendDaoProvider) {
    return new RecommendAppInteractorImpl_MembersInjector(recommendDaoProvider);
  }

  @Override
  public void injectMembers(RecommendAppInteractorImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recommendDao = recommendDaoProvider.get();
  }
}
