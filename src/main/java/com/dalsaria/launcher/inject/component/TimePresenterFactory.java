/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideAutoWallpaperPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.main.viewer.TimeContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimePresenterFactory implements Factory<TimeContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public TimePresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public TimeContract.Presenter get() {
    return provideAutoWallpaperPresenter();
  }

  public TimeContract.Presenter provideAutoWallpaperPresenter() {
    return Preconditions.checkNotNull(
        module.provideAutoWallpaperPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TimeContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new TimePresenterFactory(module, viewerProvider);
  }
}
