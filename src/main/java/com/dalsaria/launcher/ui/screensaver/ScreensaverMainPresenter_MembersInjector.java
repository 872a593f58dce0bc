/*
 * Fills the four injected fields of ScreensaverMainPresenter from providers captured at
 * construction, with create as a static factory equivalent to the constructor. injectMembers
 * rejects a null target, then takes one value from each provider in declaration order and writes
 * it straight into the matching field, so the presenter's fields must stay package-visible.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;

import javax.inject.Provider;

public final class ScreensaverMainPresenter_MembersInjector
    implements dagger.MembersInjector<ScreensaverMainPresenter> {
  private final Provider<ConfigStore> configInteractorProvider;

  /**
   * Typed WallpaperInteractor, but its value is written to the field named infoInteractor, so the
   * two must stay paired when either is renamed.
   */
  private final Provider<WallpaperInteractor> infoInteractorProvider;

  private final Provider<ScreensaverInteractor> screensaverInteractorProvider;

  private final Provider<SettingsStore> preferencesProvider;

  public ScreensaverMainPresenter_MembersInjector(
      Provider<ConfigStore> configInteractorProvider,
      Provider<WallpaperInteractor> infoInteractorProvider,
      Provider<ScreensaverInteractor> screensaverInteractorProvider,
      Provider<SettingsStore> preferencesProvider) {
    this.configInteractorProvider = configInteractorProvider;
    this.infoInteractorProvider = infoInteractorProvider;
    this.screensaverInteractorProvider = screensaverInteractorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static dagger.MembersInjector<ScreensaverMainPresenter> create(
      Provider<ConfigStore> configInteractorProvider,
      Provider<WallpaperInteractor> infoInteractorProvider,
      Provider<ScreensaverInteractor> screensaverInteractorProvider,
      Provider<SettingsStore> preferencesProvider) {
    return new ScreensaverMainPresenter_MembersInjector(
        configInteractorProvider,
        infoInteractorProvider,
        screensaverInteractorProvider,
        preferencesProvider);
  }

  @Override
  public void injectMembers(ScreensaverMainPresenter instance) {
    // A null presenter fails fast here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection; if one throws, the fields assigned after it stay
    // unset.
    instance.configInteractor = configInteractorProvider.get();
    instance.infoInteractor = infoInteractorProvider.get();
    instance.screensaverInteractor = screensaverInteractorProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
