/*
 * Wraps InteractorModule as a Factory so Dagger can obtain a BeautifulIconInteractor on demand;
 * get() forwards to the module each time without caching, so every call yields a new instance.
 */
package com.dalsaria.launcher.inject.provider;

import static dagger.internal.Preconditions.checkNotNull;

import com.dalsaria.launcher.bll.interactor.contract.local.BeautifulIconInteractor;

import dagger.internal.Factory;

public final class ProvideBeautifulIconInteractorFactory implements Factory<BeautifulIconInteractor> {
  private final InteractorModule module;

  public ProvideBeautifulIconInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override public BeautifulIconInteractor get() {
    return provideBeautifulIconInteractor();
  }

  public BeautifulIconInteractor provideBeautifulIconInteractor() {
    // Fails with a NullPointerException carrying this message if the module method returns null,
    // since the binding is not @Nullable.
    return checkNotNull(module.provideBeautifulIconInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeautifulIconInteractor> create(InteractorModule module) {
    return new ProvideBeautifulIconInteractorFactory(module);
  }
}
