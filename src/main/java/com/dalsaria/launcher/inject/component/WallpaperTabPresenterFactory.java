/*
 * Supplies Dagger with a WallpaperContract.WallpaperNameView. Each get() fetches the current
 * BaseViewer and calls PresenterModule.provideWallpaperTabPresenter, which builds the
 * fragment-package WallpaperPresenter. A null result is rejected, and every call gives a new
 * instance.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WallpaperTabPresenterFactory implements Factory<WallpaperContract.WallpaperNameView> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public WallpaperTabPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WallpaperContract.WallpaperNameView get() {
    return provideWallpaperTabPresenter();
  }

  public WallpaperContract.WallpaperNameView provideWallpaperTabPresenter() {
    // The module method, not this class, decides which of the two WallpaperPresenter classes is
    // built.
    return Preconditions.checkNotNull(
        module.provideWallpaperTabPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WallpaperContract.WallpaperNameView> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new WallpaperTabPresenterFactory(module, viewerProvider);
  }
}
