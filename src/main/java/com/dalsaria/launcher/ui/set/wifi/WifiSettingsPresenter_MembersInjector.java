/*
 * Hand-written stand-in for the Dagger-generated injector of WifiListPresenter (the component
 * knows it under this name): it sets the key-value store that keeps passwords and the last network,
 * and the settings store that keeps the Wi-Fi toggle.
 */
package com.dalsaria.launcher.ui.set.wifi;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSettingsPresenter_MembersInjector implements MembersInjector<WifiListPresenter> {
  private final Provider<KeyValueStore> settingsStoreProvider;

  private final Provider<SettingsStore> connectionInteractorProvider;

  public WifiSettingsPresenter_MembersInjector(
      Provider<KeyValueStore> settingsStoreProvider,
      Provider<SettingsStore> connectionInteractorProvider) {
    this.settingsStoreProvider = settingsStoreProvider;
    this.connectionInteractorProvider = connectionInteractorProvider;
  }

  public static MembersInjector<WifiListPresenter> create(
      Provider<KeyValueStore> settingsStoreProvider,
      Provider<SettingsStore> connectionInteractorProvider) {
    return new WifiSettingsPresenter_MembersInjector(settingsStoreProvider, connectionInteractorProvider);
  }

  @Override
  public void injectMembers(WifiListPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settingsStore = settingsStoreProvider.get();
    instance.connectionInteractor = connectionInteractorProvider.get();
  }
}
