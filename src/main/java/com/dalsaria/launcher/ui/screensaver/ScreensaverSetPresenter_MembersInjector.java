/*
 * Injects the three fields of ScreensaverSetPresenterImpl from providers captured at construction,
 * with create as a matching static factory. injectMembers rejects null and then takes one value
 * from each provider in field order.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;

import javax.inject.Provider;

public final class ScreensaverSetPresenter_MembersInjector
    implements dagger.MembersInjector<ScreensaverSetPresenterImpl> {
  /**
   * Supplies the field named timeInteractor, typed KeyValueStore.
   */
  private final Provider<KeyValueStore> timeInteractorProvider;

  private final Provider<ConfigStore> configInteractorProvider;

  private final Provider<SettingsStore> preferencesProvider;

  public ScreensaverSetPresenter_MembersInjector(
      Provider<KeyValueStore> timeInteractorProvider,
      Provider<ConfigStore> configInteractorProvider,
      Provider<SettingsStore> preferencesProvider) {
    this.timeInteractorProvider = timeInteractorProvider;
    this.configInteractorProvider = configInteractorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static dagger.MembersInjector<ScreensaverSetPresenterImpl> create(
      Provider<KeyValueStore> timeInteractorProvider,
      Provider<ConfigStore> configInteractorProvider,
      Provider<SettingsStore> preferencesProvider) {
    return new ScreensaverSetPresenter_MembersInjector(
        timeInteractorProvider, configInteractorProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ScreensaverSetPresenterImpl instance) {
    // A null presenter fails fast before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws, the fields assigned after it stay unset.
    instance.timeInteractor = timeInteractorProvider.get();
    instance.configInteractor = configInteractorProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
