/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideFirstScreenPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.main.viewer.WeatherContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WeatherPresenterFactory implements Factory<WeatherContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public WeatherPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public WeatherContract.Presenter get() {
    return provideFirstScreenPresenter();
  }

  public WeatherContract.Presenter provideFirstScreenPresenter() {
    return Preconditions.checkNotNull(
        module.provideFirstScreenPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WeatherContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new WeatherPresenterFactory(module, viewerProvider);
  }
}
