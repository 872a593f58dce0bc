/*
 * Feeds Dagger a PasswordContract.Presenter. On each get() it asks viewerProvider for the current
 * BaseViewer, passes it to PresenterModule.provideLockPresenter (a PasswordPresenter), and fails
 * if that returns null. No instance is kept, so each request yields a new presenter.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.launcher.ui.set.lock.PasswordContract;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LockPresenterFactory implements Factory<PasswordContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BaseViewer> viewerProvider;

  public LockPresenterFactory(PresenterModule module, Provider<BaseViewer> viewerProvider) {
    this.module = module;
    this.viewerProvider = viewerProvider;
  }

  @Override
  public PasswordContract.Presenter get() {
    return provideLockPresenter();
  }

  public PasswordContract.Presenter provideLockPresenter() {
    // A null from the module throws a NullPointerException here, before it can reach an injected
    // field.
    return Preconditions.checkNotNull(
        module.provideLockPresenter(viewerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PasswordContract.Presenter> create(
      PresenterModule module, Provider<BaseViewer> viewerProvider) {
    return new LockPresenterFactory(module, viewerProvider);
  }
}
