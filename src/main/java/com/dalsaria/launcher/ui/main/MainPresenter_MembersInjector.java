/*
 * Fills MainPresenter's four injected store fields from Dagger providers. create and the
 * constructor only keep the providers. Each injectMembers call asks every provider for an instance
 * again, so whether the stores are shared depends on how those providers are scoped.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.FolderStore;
import com.dalsaria.launcher.bll.interactor.contract.RecommendStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<SettingsStore> settingsProvider;

  private final Provider<RecommendStore> recommendProvider;

  private final Provider<FolderStore> folderProvider;

  private final Provider<AppInfoStore> appInfoProvider;

  public MainPresenter_MembersInjector(
      Provider<SettingsStore> settingsProvider,
      Provider<RecommendStore> recommendProvider,
      Provider<FolderStore> folderProvider,
      Provider<AppInfoStore> appInfoProvider) {
    this.settingsProvider = settingsProvider;
    this.recommendProvider = recommendProvider;
    this.folderProvider = folderProvider;
    this.appInfoProvider = appInfoProvider;
  }

  public static MembersInjector<MainPresenter> create(
      Provider<SettingsStore> settingsProvider,
      Provider<RecommendStore> recommendProvider,
      Provider<FolderStore> folderProvider,
      Provider<AppInfoStore> appInfoProvider) {
    return new MainPresenter_MembersInjector(
        settingsProvider, recommendProvider, folderProvider, appInfoProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // A null presenter fails fast with an explicit NullPointerException before any provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, which works because they are package-private and this
    // class shares their package.
    instance.settingsStore = settingsProvider.get();
    instance.recommendStore = recommendProvider.get();
    instance.folderStore = folderProvider.get();
    instance.appInfoStore = appInfoProvider.get();
  }
}
