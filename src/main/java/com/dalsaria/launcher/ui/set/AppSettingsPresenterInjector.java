/*
 * Dagger members injector for AppSettingsPresenterImpl that fills its three store fields,
 * KeyValueStore, ConfigStore and SettingsStore, from matching providers. The constructor and
 * create take the providers in that order. injectMembers adds the null guard, and injectPresenter
 * does the field writes.
 */
package com.dalsaria.launcher.ui.set;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppSettingsPresenterInjector implements MembersInjector<AppSettingsPresenterImpl> {
  private final Provider<KeyValueStore> globalConfigInteractorProvider;

  private final Provider<ConfigStore> appInfoInteractorProvider;

  private final Provider<SettingsStore> settingsInteractorProvider;

  /**
   * The three parameters have different types, so passing providers in the wrong order fails to
   * compile rather than filling the wrong fields.
   */
  public AppSettingsPresenterInjector(
      Provider<KeyValueStore> globalConfigInteractorProvider,
      Provider<ConfigStore> appInfoInteractorProvider,
      Provider<SettingsStore> settingsInteractorProvider) {
    this.globalConfigInteractorProvider = globalConfigInteractorProvider;
    this.appInfoInteractorProvider = appInfoInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  public static MembersInjector<AppSettingsPresenterImpl> create(
      Provider<KeyValueStore> globalConfigInteractorProvider,
      Provider<ConfigStore> appInfoInteractorProvider,
      Provider<SettingsStore> settingsInteractorProvider) {
    return new AppSettingsPresenterInjector(
        globalConfigInteractorProvider, appInfoInteractorProvider, settingsInteractorProvider);
  }

  @Override
  public void injectMembers(AppSettingsPresenterImpl instance) {
    // Rejects a null presenter before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectPresenter(instance);
  }

  /**
   * Public, so it can be called without the null check. settingsInteractor, which every settings
   * method uses, is set last, after the other two stores.
   */
  public void injectPresenter(AppSettingsPresenterImpl instance) {
      instance.globalConfigInteractor = globalConfigInteractorProvider.get();
      instance.appInfoInteractor = appInfoInteractorProvider.get();
      instance.settingsInteractor = settingsInteractorProvider.get();
  }
}
