/*
 * Dagger members injector for WeatherTimePresenter: it keeps five providers, one per injected
 * store, and each injectMembers call assigns one value from each to the presenter's
 * package-visible fields.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RemoteStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;

public final class WeatherTimePresenterInjector implements dagger.MembersInjector<WeatherTimePresenter> {
  private final javax.inject.Provider<LongValueStore> timeInteractorProvider;

  private final javax.inject.Provider<RemoteStore> weatherInteractorProvider;

  private final javax.inject.Provider<KeyValueStore> preferenceInteractorProvider;

  private final javax.inject.Provider<ConfigStore> appStatusInteractorProvider;

  private final javax.inject.Provider<SettingsStore> thirdAppInteractorProvider;

  /**
   * The constructor only stores the providers; the parameter order is time, weather, preference,
   * app-status and third-app, and create passes them through unchanged.
   */
  public WeatherTimePresenterInjector(
      javax.inject.Provider<LongValueStore> timeInteractorProvider,
      javax.inject.Provider<RemoteStore> weatherInteractorProvider,
      javax.inject.Provider<KeyValueStore> preferenceInteractorProvider,
      javax.inject.Provider<ConfigStore> appStatusInteractorProvider,
      javax.inject.Provider<SettingsStore> thirdAppInteractorProvider) {
    this.timeInteractorProvider = timeInteractorProvider;
    this.weatherInteractorProvider = weatherInteractorProvider;
    this.preferenceInteractorProvider = preferenceInteractorProvider;
    this.appStatusInteractorProvider = appStatusInteractorProvider;
    this.thirdAppInteractorProvider = thirdAppInteractorProvider;
  }

  /**
   * Static factory equivalent to calling the constructor with the same five providers.
   */
  public static dagger.MembersInjector<WeatherTimePresenter> create(
      javax.inject.Provider<LongValueStore> timeInteractorProvider,
      javax.inject.Provider<RemoteStore> weatherInteractorProvider,
      javax.inject.Provider<KeyValueStore> preferenceInteractorProvider,
      javax.inject.Provider<ConfigStore> appStatusInteractorProvider,
      javax.inject.Provider<SettingsStore> thirdAppInteractorProvider) {
    return new WeatherTimePresenterInjector(
        timeInteractorProvider,
        weatherInteractorProvider,
        preferenceInteractorProvider,
        appStatusInteractorProvider,
        thirdAppInteractorProvider);
  }

  @Override
  public void injectMembers(WeatherTimePresenter instance) {
    // Rejecting a null presenter first means no provider is queried when the target is missing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in the same order as the constructor parameters; each get call may return a
    // shared or a new instance, depending on the provider behind it.
    instance.timeInteractor = timeInteractorProvider.get();
    instance.weatherInteractor = weatherInteractorProvider.get();
    instance.preferenceInteractor = preferenceInteractorProvider.get();
    instance.appStatusInteractor = appStatusInteractorProvider.get();
    instance.thirdAppInteractor = thirdAppInteractorProvider.get();
  }
}
