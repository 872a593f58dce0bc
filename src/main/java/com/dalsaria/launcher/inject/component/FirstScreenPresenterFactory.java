/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideViewerPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.main.viewer.MainScreenContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirstScreenPresenterFactory implements Factory<MainScreenContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public FirstScreenPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public MainScreenContract.Presenter get() {
    return provideViewerPresenter();
  }

  public MainScreenContract.Presenter provideViewerPresenter() {
    return Preconditions.checkNotNull(
        module.provideViewerPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainScreenContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new FirstScreenPresenterFactory(module, viewerProvider);
  }
}
