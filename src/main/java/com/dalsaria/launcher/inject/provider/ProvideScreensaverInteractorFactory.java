/*
 * Lets Dagger request ScreensaverInteractor objects through the Factory interface, forwarding each
 * request to the shared InteractorModule with no caching in between.
 */
package com.dalsaria.launcher.inject.provider;

import static dagger.internal.Preconditions.checkNotNull;

import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;

import dagger.internal.Factory;

public final class ProvideScreensaverInteractorFactory implements Factory<ScreensaverInteractor> {
  private final InteractorModule module;

  public ProvideScreensaverInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override public ScreensaverInteractor get() {
    return provideScreensaverInteractor();
  }

  public ScreensaverInteractor provideScreensaverInteractor() {
    // Each call constructs a new ScreensaverInteractorImpl in the module; if that ever returned
    // null, checkNotNull would throw NullPointerException with this message instead.
    return checkNotNull(module.provideScreensaverInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScreensaverInteractor> create(InteractorModule module) {
    return new ProvideScreensaverInteractorFactory(module);
  }
}
