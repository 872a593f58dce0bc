/*
 * Sets MarkerInteractorImpl's only @Inject field, remoteStore, from a provider fixed at
 * construction or through create. Each injectMembers call asks the provider again.
 */
package com.dalsaria.launcher.bll.interactor.impl.home;

import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MarkerInteractorImpl_MembersInjector implements MembersInjector<MarkerInteractorImpl> {
  private final Provider<RemoteStore> remoteStoreProvider;

  public MarkerInteractorImpl_MembersInjector(Provider<RemoteStore> remoteStoreProvider) {
    this.remoteStoreProvider = remoteStoreProvider;
  }

  public static MembersInjector<MarkerInteractorImpl> create(Provider<RemoteStore> remoteStoreProvider) {
    return new MarkerInteractorImpl_MembersInjector(remoteStoreProvider);
  }

  @Override
  public void injectMembers(MarkerInteractorImpl instance) {
    // A null instance fails before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.remoteStore = remoteStoreProvider.get();
  }
}
