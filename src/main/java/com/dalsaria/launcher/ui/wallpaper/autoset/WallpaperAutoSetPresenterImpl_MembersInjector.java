/*
 * Sets wallpaperTitleInteractor and wallpaperSettingInteractor on a WallpaperAutoSetPresenterImpl
 * from providers fixed when the injector is built, directly or through create. injectMembers
 * throws NullPointerException on a null target and otherwise makes one Provider.get call per
 * field.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;

public final class WallpaperAutoSetPresenterImpl_MembersInjector implements dagger.MembersInjector<WallpaperAutoSetPresenterImpl> {
  private final javax.inject.Provider<WallpaperInteractor> wallpaperTitleInteractorProvider;

  private final javax.inject.Provider<SettingsStore> wallpaperSettingInteractorProvider;

  public WallpaperAutoSetPresenterImpl_MembersInjector(
      javax.inject.Provider<WallpaperInteractor> wallpaperTitleInteractorProvider,
      javax.inject.Provider<SettingsStore> wallpaperSettingInteractorProvider) {
    this.wallpaperTitleInteractorProvider = wallpaperTitleInteractorProvider;
    this.wallpaperSettingInteractorProvider = wallpaperSettingInteractorProvider;
  }

  public static dagger.MembersInjector<WallpaperAutoSetPresenterImpl> create(
      javax.inject.Provider<WallpaperInteractor> wallpaperTitleInteractorProvider,
      javax.inject.Provider<SettingsStore> wallpaperSettingInteractorProvider) {
    return new WallpaperAutoSetPresenterImpl_MembersInjector(
        wallpaperTitleInteractorProvider,
        wallpaperSettingInteractorProvider);
  }

  @Override
  public void injectMembers(WallpaperAutoSetPresenterImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter's public methods use both stores, so this has to run before any of them is
    // called.
    instance.wallpaperTitleInteractor = wallpaperTitleInteractorProvider.get();
    instance.wallpaperSettingInteractor = wallpaperSettingInteractorProvider.get();
  }
}
