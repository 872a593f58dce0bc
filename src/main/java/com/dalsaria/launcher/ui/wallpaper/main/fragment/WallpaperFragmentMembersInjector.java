/*
 * Fills the five injectable interactor fields of a WallpaperFunctionPresenter from Dagger
 * providers. The providers are captured once, through the constructor or the static create
 * factory. Each injectMembers call then pulls one value from every provider and assigns it to its
 * field. Whether a get() returns a fresh or a shared object depends on how each provider is bound,
 * not on this class.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperCacheInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallpaperFragmentMembersInjector implements MembersInjector<WallpaperFunctionPresenter> {
  private final Provider<WallpaperInteractor> wallpaperListInteractorProvider;

  private final Provider<ConfigStore> presetInteractorProvider;

  private final Provider<WallpaperCacheInteractor> wallpaperSetInteractorProvider;

  private final Provider<ScreensaverInteractor> collectionInteractorProvider;

  private final Provider<SettingsStore> configInteractorProvider;

  public WallpaperFragmentMembersInjector(
      Provider<WallpaperInteractor> wallpaperListInteractorProvider,
      Provider<ConfigStore> presetInteractorProvider,
      Provider<WallpaperCacheInteractor> wallpaperSetInteractorProvider,
      Provider<ScreensaverInteractor> collectionInteractorProvider,
      Provider<SettingsStore> configInteractorProvider) {
    this.wallpaperListInteractorProvider = wallpaperListInteractorProvider;
    this.presetInteractorProvider = presetInteractorProvider;
    this.wallpaperSetInteractorProvider = wallpaperSetInteractorProvider;
    this.collectionInteractorProvider = collectionInteractorProvider;
    this.configInteractorProvider = configInteractorProvider;
  }

  /**
   * Takes the same parameter order as the constructor and validates nothing, so a null provider
   * only fails later, when injectFields calls get() on it.
   */
  public static MembersInjector<WallpaperFunctionPresenter> create(
      Provider<WallpaperInteractor> wallpaperListInteractorProvider, Provider<ConfigStore> presetInteractorProvider, Provider<WallpaperCacheInteractor> wallpaperSetInteractorProvider, Provider<ScreensaverInteractor> collectionInteractorProvider, Provider<SettingsStore> configInteractorProvider) {
    return new WallpaperFragmentMembersInjector(wallpaperListInteractorProvider, presetInteractorProvider, wallpaperSetInteractorProvider, collectionInteractorProvider, configInteractorProvider);
  }

  @Override
  public void injectMembers(WallpaperFunctionPresenter instance) {
    injectFields((WallpaperFunctionPresenter) instance);
  }
  
  public void injectFields(WallpaperFunctionPresenter instance) {
    // A null target is rejected before any provider is touched, so a bad call triggers no provider
    // work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers map to fields in this fixed pairing: wallpaperListInteractorProvider to
    // wallpaperInteractor, presetInteractorProvider (a ConfigStore) to configInteractor,
    // wallpaperSetInteractorProvider to wallpaperDbInteractor, collectionInteractorProvider to
    // wxInteractor, and configInteractorProvider (a SettingsStore) to usbInteractor. Renaming
    // either side means updating this pairing.
    instance.wallpaperInteractor = wallpaperListInteractorProvider.get();
    instance.configInteractor = presetInteractorProvider.get();
    instance.wallpaperDbInteractor = wallpaperSetInteractorProvider.get();
    instance.wxInteractor = collectionInteractorProvider.get();
    instance.usbInteractor = configInteractorProvider.get();
  }
}
