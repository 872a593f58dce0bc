/*
 * Fills the four @Inject fields of ScreensaverListPresenter from providers captured at
 * construction; create is a static factory doing the same. Each injectMembers call takes one value
 * from every provider, so whether instances are shared depends on the providers' scopes.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class ScreensaverListPresenter_MembersInjector
    implements dagger.MembersInjector<ScreensaverListPresenter> {
  private final Provider<ScreensaverInteractor> screensaverInteractorProvider;

  private final Provider<ConfigStore> configInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SettingsStore> preferencesProvider;

  public ScreensaverListPresenter_MembersInjector(
      Provider<ScreensaverInteractor> screensaverInteractorProvider,
      Provider<ConfigStore> configInteractorProvider,
      Provider<Gson> gsonProvider,
      Provider<SettingsStore> preferencesProvider) {
    this.screensaverInteractorProvider = screensaverInteractorProvider;
    this.configInteractorProvider = configInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static dagger.MembersInjector<ScreensaverListPresenter> create(
      Provider<ScreensaverInteractor> screensaverInteractorProvider,
      Provider<ConfigStore> configInteractorProvider,
      Provider<Gson> gsonProvider,
      Provider<SettingsStore> preferencesProvider) {
    return new ScreensaverListPresenter_MembersInjector(
        screensaverInteractorProvider, configInteractorProvider, gsonProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ScreensaverListPresenter instance) {
    // A null target fails fast with NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writing the package-private fields directly requires this class to share the presenter's
    // package; if a provider throws, the fields after it stay unset.
    instance.screensaverInteractor = screensaverInteractorProvider.get();
    instance.configInteractor = configInteractorProvider.get();
    instance.gson = gsonProvider.get();
    instance.preferences = preferencesProvider.get();
  }
}
