/*
 * Supplies Dagger with a WallpaperContract.WallpaperItemView. Each get() reads the current
 * BaseViewer from viewerProvider and passes it to
 * PresenterModule.provideWallpaperFragmentPresenter, which returns a CollectionPresenter. A null
 * result throws, and no instance is shared between calls.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WallpaperFragmentPresenterFactory implements Factory<WallpaperContract.WallpaperItemView> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public WallpaperFragmentPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WallpaperContract.WallpaperItemView get() {
    return provideWallpaperFragmentPresenter();
  }

  public WallpaperContract.WallpaperItemView provideWallpaperFragmentPresenter() {
    // A missing viewer surfaces as an exception inside ViewerFactory before this line reaches the
    // module.
    return Preconditions.checkNotNull(
        module.provideWallpaperFragmentPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WallpaperContract.WallpaperItemView> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new WallpaperFragmentPresenterFactory(module, viewerProvider);
  }
}
