/*
 * Dagger members injector for SecondScreenPresenter: it keeps one provider per injected store and,
 * on injectMembers, copies a value from each into the matching package-visible field.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.BeautifulIconInteractor;

public final class SecondScreenPresenterInjector implements dagger.MembersInjector<SecondScreenPresenter> {
  private final javax.inject.Provider<KeyValueStore> preferenceInteractorProvider;

  private final javax.inject.Provider<BeautifulIconInteractor> appIconRepositoryProvider;

  private final javax.inject.Provider<RecommendStore> usbInteractorProvider;

  private final javax.inject.Provider<SettingsStore> thirdAppInteractorProvider;

  /**
   * Providers are only stored here; none is queried until injectMembers runs.
   */
  public SecondScreenPresenterInjector(
      javax.inject.Provider<KeyValueStore> preferenceInteractorProvider,
      javax.inject.Provider<BeautifulIconInteractor> appIconRepositoryProvider,
      javax.inject.Provider<RecommendStore> usbInteractorProvider,
      javax.inject.Provider<SettingsStore> thirdAppInteractorProvider) {
    this.preferenceInteractorProvider = preferenceInteractorProvider;
    this.appIconRepositoryProvider = appIconRepositoryProvider;
    this.usbInteractorProvider = usbInteractorProvider;
    this.thirdAppInteractorProvider = thirdAppInteractorProvider;
  }

  /**
   * Static factory that wraps the constructor, taking the providers in the same order.
   */
  public static dagger.MembersInjector<SecondScreenPresenter> create(
      javax.inject.Provider<KeyValueStore> preferenceInteractorProvider,
      javax.inject.Provider<BeautifulIconInteractor> appIconRepositoryProvider,
      javax.inject.Provider<RecommendStore> usbInteractorProvider,
      javax.inject.Provider<SettingsStore> thirdAppInteractorProvider) {
    return new SecondScreenPresenterInjector(preferenceInteractorProvider, appIconRepositoryProvider, usbInteractorProvider, thirdAppInteractorProvider);
  }

  @Override
  public void injectMembers(SecondScreenPresenter instance) {
    // A null presenter is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on all four providers, so whether the presenter receives a shared
    // or a new store depends on the provider, not on this class.
    instance.preferenceInteractor = preferenceInteractorProvider.get();
    instance.appIconRepository = appIconRepositoryProvider.get();
    instance.usbInteractor = usbInteractorProvider.get();
    instance.thirdAppInteractor = thirdAppInteractorProvider.get();
  }
}
