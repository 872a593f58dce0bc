/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideWallpaperPreviewPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.wallpaper.preview.PreviewWallpaperContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WallpaperPreviewPresenterFactory implements Factory<PreviewWallpaperContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public WallpaperPreviewPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public PreviewWallpaperContract.Presenter get() {
    return provideWallpaperPreviewPresenter();
  }

  public PreviewWallpaperContract.Presenter provideWallpaperPreviewPresenter() {
    return Preconditions.checkNotNull(
        module.provideWallpaperPreviewPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreviewWallpaperContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new WallpaperPreviewPresenterFactory(module, viewerProvider);
  }
}
