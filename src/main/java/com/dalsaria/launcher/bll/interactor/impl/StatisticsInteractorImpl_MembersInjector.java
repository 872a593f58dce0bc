package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.dal.http.HttpUrlProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsInteractorImpl_MembersInjector implements MembersInjector<StatisticsInteractorImpl2> {
  private final Provider<HttpUrlProvider> httpClientProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<ConfigStore> configStoreProvider;

  public StatisticsInteractorImpl_MembersInjector(
      Provider<HttpUrlProvider> httpClientProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ConfigStore> configStoreProvider) {
    this.httpClientProvider = httpClientProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.configStoreProvider = configStoreProvider;
  }

  public static MembersInjector<StatisticsInteractorImpl2> create(
      Provider<HttpUrlProvider> httpClientProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ConfigStore> configStoreProvider) {
    return new StatisticsInteractorImpl_MembersInjector(
        httpClientProvider,
        keyValueStoreProvider,
        configStoreProvider);
  }

  @Override
  public void injectMembers(StatisticsInteractorImpl2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
    instance.keyValueStore = keyValueStoreProvider.get();
    instance.configStore = configStoreProvider.get();
  }
}
