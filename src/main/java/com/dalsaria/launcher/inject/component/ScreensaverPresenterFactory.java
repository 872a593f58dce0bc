/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideScreensaverPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.screensaver.ScreensaverContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreensaverPresenterFactory implements Factory<ScreensaverContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public ScreensaverPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public ScreensaverContract.Presenter get() {
    return provideScreensaverPresenter();
  }

  public ScreensaverContract.Presenter provideScreensaverPresenter() {
    return Preconditions.checkNotNull(
        module.provideScreensaverPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScreensaverContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new ScreensaverPresenterFactory(module, viewerProvider);
  }
}
