/*
 * Sets CleanPresenter's settingsInteractor and stateInteractor fields from two Providers, fetching
 * a value from each on every injectMembers call.
 */
package com.dalsaria.launcher.ui.autoclean;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CleanPresenterMembersInjector implements MembersInjector<CleanPresenter> {
  /**
   * Source of the KeyValueStore assigned to settingsInteractor.
   */
  private final Provider<KeyValueStore> settingsProvider;

  /**
   * Source of the SettingsStore assigned to stateInteractor.
   */
  private final Provider<SettingsStore> stateInteractorProvider;

  public CleanPresenterMembersInjector(
      Provider<KeyValueStore> settingsProvider,
      Provider<SettingsStore> stateInteractorProvider) {
    this.settingsProvider = settingsProvider;
    this.stateInteractorProvider = stateInteractorProvider;
  }

  public static MembersInjector<CleanPresenter> create(
      Provider<KeyValueStore> settingsProvider,
      Provider<SettingsStore> stateInteractorProvider) {
    return new CleanPresenterMembersInjector(settingsProvider, stateInteractorProvider);
  }

  @Override
  public void injectMembers(CleanPresenter instance) {
    // A null target throws NullPointerException before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settingsInteractor = settingsProvider.get();
    instance.stateInteractor = stateInteractorProvider.get();
  }
}
