/*
 * Supplies Dagger with a NecessaryContract.NecessaryPresenter. Each get() fetches the current
 * BaseViewer from viewerProvider and hands it to PresenterModule.provideNecessaryPresenter, which
 * builds a NecessaryPresenter. A null result is turned into an exception, and no instance is
 * reused between calls.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.necessary.NecessaryContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NecessaryPresenterFactory implements Factory<NecessaryContract.NecessaryPresenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public NecessaryPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public NecessaryContract.NecessaryPresenter get() {
    return provideNecessaryPresenter();
  }

  public NecessaryContract.NecessaryPresenter provideNecessaryPresenter() {
    // The viewer lookup happens on every call, so the presenter is tied to whatever viewer the
    // provider yields at that moment.
    return Preconditions.checkNotNull(
        module.provideNecessaryPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NecessaryContract.NecessaryPresenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new NecessaryPresenterFactory(module, viewerProvider);
  }
}
