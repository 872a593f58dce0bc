/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideSiteEditDialogPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.main.dialog.siteedit.RenameAppContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RenameAppPresenterFactory implements Factory<RenameAppContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public RenameAppPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public RenameAppContract.Presenter get() {
    return provideSiteEditDialogPresenter();
  }

  public RenameAppContract.Presenter provideSiteEditDialogPresenter() {
    return Preconditions.checkNotNull(
        module.provideSiteEditDialogPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RenameAppContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new RenameAppPresenterFactory(module, viewerProvider);
  }
}
