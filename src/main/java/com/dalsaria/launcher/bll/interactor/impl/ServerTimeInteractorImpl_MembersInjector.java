package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerTimeInteractorImpl_MembersInjector implements MembersInjector<ServerTimeInteractorImpl> {
  private final Provider<RemoteStore> remoteStoreProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<ConfigStore> configStoreProvider;

  public ServerTimeInteractorImpl_MembersInjector(
      Provider<RemoteStore> remoteStoreProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ConfigStore> configStoreProvider) {
    this.remoteStoreProvider = remoteStoreProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.configStoreProvider = configStoreProvider;
  }

  public static MembersInjector<ServerTimeInteractorImpl> create(
      Provider<RemoteStore> remoteStoreProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ConfigStore> configStoreProvider) {
    return new ServerTimeInteractorImpl_MembersInjector(
        remoteStoreProvider,
        keyValueStoreProvider,
        configStoreProvider);
  }

  @Override
  public void injectMembers(ServerTimeInteractorImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.remoteStore = remoteStoreProvider.get();
    instance.keyValueStore = keyValueStoreProvider.get();
    instance.configStore = configStoreProvider.get();
  }
}
