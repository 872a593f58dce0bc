/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideAutoCleanPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.autoclean.AutoCleanContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AutocleanPresenterFactory implements Factory<AutoCleanContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public AutocleanPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public AutoCleanContract.Presenter get() {
    return provideAutoCleanPresenter();
  }

  public AutoCleanContract.Presenter provideAutoCleanPresenter() {
    return Preconditions.checkNotNull(
        module.provideAutoCleanPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AutoCleanContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new AutocleanPresenterFactory(module, viewerProvider);
  }
}
