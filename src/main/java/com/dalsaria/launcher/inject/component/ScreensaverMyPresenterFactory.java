/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideScreensaverMyPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.screensaver.ScreensaverMyContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreensaverMyPresenterFactory implements Factory<ScreensaverMyContract.ScreensaverMyPresenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public ScreensaverMyPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public ScreensaverMyContract.ScreensaverMyPresenter get() {
    return provideScreensaverMyPresenter();
  }

  public ScreensaverMyContract.ScreensaverMyPresenter provideScreensaverMyPresenter() {
    return Preconditions.checkNotNull(
        module.provideScreensaverMyPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScreensaverMyContract.ScreensaverMyPresenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new ScreensaverMyPresenterFactory(module, viewerProvider);
  }
}
