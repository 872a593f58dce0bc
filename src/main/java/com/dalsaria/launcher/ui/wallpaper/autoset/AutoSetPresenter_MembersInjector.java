/*
 * Dagger members injector (hand-written in the generated style) for AutoSetPresenter: sets its
 * wallpaper interactor from the provider.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoSetPresenter_MembersInjector implements MembersInjector<AutoSetPresenter> {
  private final Provider<WallpaperInteractor> wallpaperInteractorProvider;

  public AutoSetPresenter_MembersInjector(Provider<WallpaperInteractor> wallpaperInteractorProvider) {
    this.wallpaperInteractorProvider = wallpaperInteractorProvider;
  }

  public static MembersInjector<AutoSetPresenter> create(
      Provider<WallpaperInteractor> wallpaperInteractorProvider) {
    return new AutoSetPresenter_MembersInjector(wallpaperInteractorProvider);
  }

  @Override
  public void injectMembers(AutoSetPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.wallpaperInteractor = wallpaperInteractorProvider.get();
  }
}
