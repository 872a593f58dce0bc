/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideEditAppPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.main.dialog.editapp.EditAppContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditAppPresenterFactory implements Factory<EditAppContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public EditAppPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public EditAppContract.Presenter get() {
    return provideEditAppPresenter();
  }

  public EditAppContract.Presenter provideEditAppPresenter() {
    return Preconditions.checkNotNull(
        module.provideEditAppPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditAppContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new EditAppPresenterFactory(module, viewerProvider);
  }
}
