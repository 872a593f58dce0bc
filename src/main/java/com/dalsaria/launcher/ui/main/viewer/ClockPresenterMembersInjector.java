/*
 * Sets the five @Inject fields of ClockPresenter from Dagger providers. create and the constructor
 * only keep the providers. injectMembers calls each provider's get once and assigns the result
 * directly, which requires those fields to be non-private and in this package.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.MarkerInteractor;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ClockPresenterMembersInjector implements MembersInjector<ClockPresenter> {
  /**
   * Each provider supplies a distinct type, so a constructor call with the arguments in the wrong
   * order fails to compile rather than wiring the wrong field.
   */
  private final Provider<MarkerInteractor> appInteractorProvider;
  private final Provider<SettingsStore> shortcutInteractorProvider;
  private final Provider<ConfigStore> preferenceInteractorProvider;
  private final Provider<KeyValueStore> systemInfoInteractorProvider;
  private final Provider<LongValueStore> timeInteractorProvider;

  public ClockPresenterMembersInjector(
      Provider<MarkerInteractor> appInteractorProvider,
      Provider<SettingsStore> shortcutInteractorProvider,
      Provider<ConfigStore> preferenceInteractorProvider,
      Provider<KeyValueStore> systemInfoInteractorProvider,
      Provider<LongValueStore> timeInteractorProvider) {
    this.appInteractorProvider = appInteractorProvider;
    this.shortcutInteractorProvider = shortcutInteractorProvider;
    this.preferenceInteractorProvider = preferenceInteractorProvider;
    this.systemInfoInteractorProvider = systemInfoInteractorProvider;
    this.timeInteractorProvider = timeInteractorProvider;
  }

  public static MembersInjector<ClockPresenter> create(
      Provider<MarkerInteractor> appInteractorProvider,
      Provider<SettingsStore> shortcutInteractorProvider,
      Provider<ConfigStore> preferenceInteractorProvider,
      Provider<KeyValueStore> systemInfoInteractorProvider,
      Provider<LongValueStore> timeInteractorProvider) {
      return new ClockPresenterMembersInjector(
        appInteractorProvider,
        shortcutInteractorProvider,
        preferenceInteractorProvider,
        systemInfoInteractorProvider,
        timeInteractorProvider);
  }

  @Override
  public void injectMembers(ClockPresenter instance) {
    // A null target fails fast, before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written one at a time. If a provider throws, the fields assigned before it stay
    // set and the later ones are left unchanged.
    instance.appInteractor = appInteractorProvider.get();
    instance.shortcutInteractor = shortcutInteractorProvider.get();
    instance.preferenceInteractor = preferenceInteractorProvider.get();
    instance.systemInfoInteractor = systemInfoInteractorProvider.get();
    instance.timeInteractor = timeInteractorProvider.get();
  }
}
