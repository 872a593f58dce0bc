/*
 * Fills three dependency fields of a WallpaperPresenter from Dagger providers. The static create
 * method and the constructor only store the providers, and nothing is fetched until injectMembers
 * runs. That method asks each provider once per call and writes the result straight into the
 * presenter's fields, so those fields must be visible to this package.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AppsViewerMembersInjector implements MembersInjector<WallpaperPresenter> {
  /**
   * The provider field names do not match the types they supply. The assignments in injectMembers
   * decide which presenter field each provider fills.
   */
  private final Provider<WallpaperInteractor> generalItemInteractorProvider;
  private final Provider<ConfigStore> preferenceInteractorProvider;
  private final Provider<SettingsStore> shortcutInteractorProvider;

  public AppsViewerMembersInjector(
      Provider<WallpaperInteractor> generalItemInteractorProvider,
      Provider<ConfigStore> preferenceInteractorProvider,
      Provider<SettingsStore> shortcutInteractorProvider) {
    this.generalItemInteractorProvider = generalItemInteractorProvider;
    this.preferenceInteractorProvider = preferenceInteractorProvider;
    this.shortcutInteractorProvider = shortcutInteractorProvider;
  }

  public static MembersInjector<WallpaperPresenter> create(
      Provider<WallpaperInteractor> generalItemInteractorProvider,
      Provider<ConfigStore> preferenceInteractorProvider,
      Provider<SettingsStore> shortcutInteractorProvider) {
    return new AppsViewerMembersInjector(
        generalItemInteractorProvider, preferenceInteractorProvider, shortcutInteractorProvider);
  }

  @Override
  public void injectMembers(WallpaperPresenter instance) {
    // Null is rejected before any provider is asked, so a failed call leaves every provider
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.wallpaperInteractor = generalItemInteractorProvider.get();
    instance.localInteractor = preferenceInteractorProvider.get();
    instance.settingsInteractor = shortcutInteractorProvider.get();
  }
}
