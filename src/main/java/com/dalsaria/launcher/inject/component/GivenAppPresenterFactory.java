/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideGivenAppPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.main.dialog.givenapp.GivenAppContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GivenAppPresenterFactory implements Factory<GivenAppContract.GivenAppPresenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public GivenAppPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public GivenAppContract.GivenAppPresenter get() {
    return provideGivenAppPresenter();
  }

  public GivenAppContract.GivenAppPresenter provideGivenAppPresenter() {
    return Preconditions.checkNotNull(
        module.provideGivenAppPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GivenAppContract.GivenAppPresenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new GivenAppPresenterFactory(module, viewerProvider);
  }
}
