/*
 * Dagger factory (hand-written in the generated style) for PresenterModule.provideSiteEditPresenter: the presenter
 * of the viewer that ViewerModule holds.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.main.dialog.siteedit.SiteEditContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SiteEditPresenterFactory implements Factory<SiteEditContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public SiteEditPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public SiteEditContract.Presenter get() {
    return provideSiteEditPresenter();
  }

  public SiteEditContract.Presenter provideSiteEditPresenter() {
    return Preconditions.checkNotNull(
        module.provideSiteEditPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SiteEditContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new SiteEditPresenterFactory(module, viewerProvider);
  }
}
