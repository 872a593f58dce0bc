/*
 * Supplies MarkerInteractor objects to Dagger through the Factory interface by calling the stored
 * module; get() and provideMarkerInteractor() take the same path.
 */
package com.dalsaria.launcher.inject.provider;

import static dagger.internal.Preconditions.checkNotNull;

import com.dalsaria.launcher.bll.interactor.contract.local.MarkerInteractor;

import dagger.internal.Factory;

public final class ProvideMarkerInteractorFactory implements Factory<MarkerInteractor> {
  private final InteractorModule module;

  public ProvideMarkerInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override public MarkerInteractor get() {
    return provideMarkerInteractor();
  }

  public MarkerInteractor provideMarkerInteractor() {
    // Because the module builds a new MarkerInteractorImpl per call, nothing is reused between
    // calls; a null result would raise NullPointerException with the message shown.
    return checkNotNull(module.provideMarkerInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarkerInteractor> create(InteractorModule module) {
    return new ProvideMarkerInteractorFactory(module);
  }
}
