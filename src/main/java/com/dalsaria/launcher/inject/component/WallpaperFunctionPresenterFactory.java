/*
 * Supplies Dagger with a WallpaperContract.WallpaperFunctionView. On each get() it takes the
 * current BaseViewer from viewerProvider, hands it to
 * PresenterModule.provideWallpaperFunctionPresenter, which builds a WallpaperFunctionPresenter,
 * and rejects null. A fresh presenter is created per call.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.wallpaper.main.WallpaperContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WallpaperFunctionPresenterFactory implements Factory<WallpaperContract.WallpaperFunctionView> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public WallpaperFunctionPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WallpaperContract.WallpaperFunctionView get() {
    return provideWallpaperFunctionPresenter();
  }

  public WallpaperContract.WallpaperFunctionView provideWallpaperFunctionPresenter() {
    // The provider is queried on every call, so presenters built at different times may wrap
    // different viewers if the module changes.
    return Preconditions.checkNotNull(
        module.provideWallpaperFunctionPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WallpaperContract.WallpaperFunctionView> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new WallpaperFunctionPresenterFactory(module, viewerProvider);
  }
}
