/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideSecondScreenPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.main.viewer.ClockContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClockPresenterFactory implements Factory<ClockContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public ClockPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public ClockContract.Presenter get() {
    return provideSecondScreenPresenter();
  }

  public ClockContract.Presenter provideSecondScreenPresenter() {
    return Preconditions.checkNotNull(
        module.provideSecondScreenPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClockContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new ClockPresenterFactory(module, viewerProvider);
  }
}
