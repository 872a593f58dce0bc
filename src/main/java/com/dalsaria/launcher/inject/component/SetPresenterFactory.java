/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideSetPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.set.AppSettingsContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetPresenterFactory implements Factory<AppSettingsContract.AppSettingsPresenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public SetPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public AppSettingsContract.AppSettingsPresenter get() {
    return provideSetPresenter();
  }

  public AppSettingsContract.AppSettingsPresenter provideSetPresenter() {
    return Preconditions.checkNotNull(
        module.provideSetPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppSettingsContract.AppSettingsPresenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new SetPresenterFactory(module, viewerProvider);
  }
}
