/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideAutoCleanListPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.autoclean.CleanContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CleanPresenterFactory implements Factory<CleanContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public CleanPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public CleanContract.Presenter get() {
    return provideAutoCleanListPresenter();
  }

  public CleanContract.Presenter provideAutoCleanListPresenter() {
    return Preconditions.checkNotNull(
        module.provideAutoCleanListPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CleanContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new CleanPresenterFactory(module, viewerProvider);
  }
}
