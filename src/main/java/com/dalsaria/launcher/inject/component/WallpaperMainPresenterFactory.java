/*
 * Supplies Dagger with a WallpaperContract.WallpaperSettingPresenter. Each get() reads the current
 * BaseViewer and passes it to PresenterModule.provideWallpaperMainPresenter, which returns a
 * ui.wallpaper.main WallpaperPresenter. A null result becomes a NullPointerException, and nothing
 * is cached.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WallpaperMainPresenterFactory implements Factory<WallpaperContract.WallpaperSettingPresenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public WallpaperMainPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WallpaperContract.WallpaperSettingPresenter get() {
    return provideWallpaperMainPresenter();
  }

  public WallpaperContract.WallpaperSettingPresenter provideWallpaperMainPresenter() {
    // The message passed here is what a caller sees if the module ever returns null.
    return Preconditions.checkNotNull(
        module.provideWallpaperMainPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WallpaperContract.WallpaperSettingPresenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new WallpaperMainPresenterFactory(module, viewerProvider);
  }
}
