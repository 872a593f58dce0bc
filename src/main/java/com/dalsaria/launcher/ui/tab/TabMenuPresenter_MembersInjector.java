/*
 * Fills the three injected fields of a TabMenuPresenter from javax.inject providers. The providers
 * are captured once when the injector is built, either directly or through the static create
 * factory. Each injectMembers call asks every provider for a value and assigns it to the matching
 * field.
 */
package com.dalsaria.launcher.ui.tab;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.MarkerInteractor;

public final class TabMenuPresenter_MembersInjector implements dagger.MembersInjector<TabMenuPresenter> {
  private final javax.inject.Provider<MarkerInteractor> tabInteractorProvider;

  private final javax.inject.Provider<ConfigStore> homeInteractorProvider;

  private final javax.inject.Provider<SettingsStore> wallpaperSettingInteractorProvider;

  public TabMenuPresenter_MembersInjector(
      javax.inject.Provider<MarkerInteractor> tabInteractorProvider,
      javax.inject.Provider<ConfigStore> homeInteractorProvider,
      javax.inject.Provider<SettingsStore> wallpaperSettingInteractorProvider) {
    this.tabInteractorProvider = tabInteractorProvider;
    this.homeInteractorProvider = homeInteractorProvider;
    this.wallpaperSettingInteractorProvider = wallpaperSettingInteractorProvider;
  }

  public static dagger.MembersInjector<TabMenuPresenter> create(
      javax.inject.Provider<MarkerInteractor> tabInteractorProvider,
      javax.inject.Provider<ConfigStore> homeInteractorProvider,
      javax.inject.Provider<SettingsStore> wallpaperSettingInteractorProvider) {
    return new TabMenuPresenter_MembersInjector(
        tabInteractorProvider,
        homeInteractorProvider,
        wallpaperSettingInteractorProvider);
  }

  @Override
  public void injectMembers(TabMenuPresenter instance) {
    // A null target is rejected with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets its own Provider.get call, so whether two presenters share an instance
    // depends on how that provider is scoped.
    instance.tabInteractor = tabInteractorProvider.get();
    instance.homeInteractor = homeInteractorProvider.get();
    instance.wallpaperSettingInteractor = wallpaperSettingInteractorProvider.get();
  }
}
