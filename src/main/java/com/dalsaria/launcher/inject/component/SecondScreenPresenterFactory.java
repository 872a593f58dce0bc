/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideTopViewerPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.main.viewer.SecondScreenContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecondScreenPresenterFactory implements Factory<SecondScreenContract.SecondScreenActions> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public SecondScreenPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public SecondScreenContract.SecondScreenActions get() {
    return provideTopViewerPresenter();
  }

  public SecondScreenContract.SecondScreenActions provideTopViewerPresenter() {
    return Preconditions.checkNotNull(
        module.provideTopViewerPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SecondScreenContract.SecondScreenActions> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new SecondScreenPresenterFactory(module, viewerProvider);
  }
}
