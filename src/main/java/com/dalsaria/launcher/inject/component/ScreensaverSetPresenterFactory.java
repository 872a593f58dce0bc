/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideScreensaverSetPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.screensaver.ScreensaverSetContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreensaverSetPresenterFactory implements Factory<ScreensaverSetContract.ScreensaverSetPresenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public ScreensaverSetPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public ScreensaverSetContract.ScreensaverSetPresenter get() {
    return provideScreensaverSetPresenter();
  }

  public ScreensaverSetContract.ScreensaverSetPresenter provideScreensaverSetPresenter() {
    return Preconditions.checkNotNull(
        module.provideScreensaverSetPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScreensaverSetContract.ScreensaverSetPresenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new ScreensaverSetPresenterFactory(module, viewerProvider);
  }
}
