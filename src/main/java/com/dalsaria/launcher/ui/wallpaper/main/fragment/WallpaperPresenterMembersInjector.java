/*
 * Fills the three @Inject interactor fields of WallpaperPresenter from Dagger providers held since
 * construction. Each injection pulls one value from every provider and assigns it to the field of
 * the matching name. The fields are package-private, so this class has to sit in the same package
 * as the presenter.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WallpaperPresenterMembersInjector implements MembersInjector<WallpaperPresenter> {
  private final Provider<WallpaperInteractor> wallpaperListInteractorProvider;

  private final Provider<ConfigStore> presetInteractorProvider;

  private final Provider<ScreensaverInteractor> collectionInteractorProvider;

  public WallpaperPresenterMembersInjector(
      Provider<WallpaperInteractor> wallpaperListInteractorProvider,
      Provider<ConfigStore> presetInteractorProvider,
      Provider<ScreensaverInteractor> collectionInteractorProvider) {
    this.wallpaperListInteractorProvider = wallpaperListInteractorProvider;
    this.presetInteractorProvider = presetInteractorProvider;
    this.collectionInteractorProvider = collectionInteractorProvider;
  }

  /**
   * Takes the same parameter order as the constructor and validates nothing; a null provider fails
   * only when injectFields calls get().
   */
  public static MembersInjector<WallpaperPresenter> create(
      Provider<WallpaperInteractor> wallpaperListInteractorProvider, Provider<ConfigStore> presetInteractorProvider, Provider<ScreensaverInteractor> collectionInteractorProvider) {
    return new WallpaperPresenterMembersInjector(wallpaperListInteractorProvider, presetInteractorProvider, collectionInteractorProvider);
  }

  @Override
  public void injectMembers(WallpaperPresenter instance) {
    injectFields((WallpaperPresenter) instance);
  }
  
  public void injectFields(WallpaperPresenter instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.wallpaperListInteractor = wallpaperListInteractorProvider.get();
    instance.presetInteractor = presetInteractorProvider.get();
    instance.collectionInteractor = collectionInteractorProvider.get();
  }
}
