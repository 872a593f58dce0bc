/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideAboutPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.set.GlobalConfigContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalConfigPresenterFactory implements Factory<GlobalConfigContract.GlobalConfigPresenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public GlobalConfigPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public GlobalConfigContract.GlobalConfigPresenter get() {
    return provideAboutPresenter();
  }

  public GlobalConfigContract.GlobalConfigPresenter provideAboutPresenter() {
    return Preconditions.checkNotNull(
        module.provideAboutPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GlobalConfigContract.GlobalConfigPresenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new GlobalConfigPresenterFactory(module, viewerProvider);
  }
}
