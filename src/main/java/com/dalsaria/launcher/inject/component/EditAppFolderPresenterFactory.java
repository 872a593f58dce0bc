/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideEditAppFolderPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.main.dialog.editappfolder.EditAppFolderContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditAppFolderPresenterFactory implements Factory<EditAppFolderContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public EditAppFolderPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public EditAppFolderContract.Presenter get() {
    return provideEditAppFolderPresenter();
  }

  public EditAppFolderContract.Presenter provideEditAppFolderPresenter() {
    return Preconditions.checkNotNull(
        module.provideEditAppFolderPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditAppFolderContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new EditAppFolderPresenterFactory(module, viewerProvider);
  }
}
