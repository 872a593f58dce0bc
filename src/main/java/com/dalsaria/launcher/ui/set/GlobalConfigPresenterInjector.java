/*
 * Dagger members injector for GlobalConfigPresenterImpl that fills its RemoteStore and
 * KeyValueStore fields from two providers. injectMembers guards against null and then delegates to
 * injectPresenter, which does the assignments.
 */
package com.dalsaria.launcher.ui.set;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GlobalConfigPresenterInjector implements MembersInjector<GlobalConfigPresenterImpl> {
  private final Provider<RemoteStore> configRepositoryProvider;

  private final Provider<KeyValueStore> configStoreProvider;

  public GlobalConfigPresenterInjector(
      Provider<RemoteStore> configRepositoryProvider,
      Provider<KeyValueStore> configStoreProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.configStoreProvider = configStoreProvider;
  }

  public static MembersInjector<GlobalConfigPresenterImpl> create(
      Provider<RemoteStore> configRepositoryProvider,
      Provider<KeyValueStore> configStoreProvider) {
    return new GlobalConfigPresenterInjector(
        configRepositoryProvider, configStoreProvider);
  }

  @Override
  public void injectMembers(GlobalConfigPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The null check lives only here; calling injectPresenter directly with null fails on the
    // first field write instead.
    injectPresenter(instance);
  }

  public void injectPresenter(GlobalConfigPresenterImpl instance) {
      // Both stores are needed before loadGlobalConfig runs: the repository for the fetch, and the
      // key-value store for caching and fallback.
      instance.configRepository = configRepositoryProvider.get();
      instance.configStore = configStoreProvider.get();
  }
}
