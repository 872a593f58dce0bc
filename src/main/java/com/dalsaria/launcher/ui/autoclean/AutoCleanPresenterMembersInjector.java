/*
 * Sets AutoCleanPresenter's two injected interactor fields from Providers, fetching new values on
 * every injectMembers call.
 */
package com.dalsaria.launcher.ui.autoclean;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoCleanPresenterMembersInjector implements MembersInjector<AutoCleanPresenter> {
  /**
   * Supplies the KeyValueStore that becomes settingsInteractor, the store holding the
   * selected-package string.
   */
  private final Provider<KeyValueStore> interactorProvider;

  /**
   * Supplies the SettingsStore that becomes stateInteractor, which is used for the enabled flag.
   */
  private final Provider<SettingsStore> stateInteractorProvider;

  public AutoCleanPresenterMembersInjector(Provider<KeyValueStore> interactorProvider, Provider<SettingsStore> stateInteractorProvider) {
    this.interactorProvider = interactorProvider;
    this.stateInteractorProvider = stateInteractorProvider;
  }

  public static MembersInjector<AutoCleanPresenter> create(Provider<KeyValueStore> interactorProvider, Provider<SettingsStore> stateInteractorProvider) {
    return new AutoCleanPresenterMembersInjector(interactorProvider, stateInteractorProvider);
  }

  @Override
  public void injectMembers(AutoCleanPresenter instance) {
    // A null target throws NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settingsInteractor = interactorProvider.get();
    instance.stateInteractor = stateInteractorProvider.get();
  }
}
