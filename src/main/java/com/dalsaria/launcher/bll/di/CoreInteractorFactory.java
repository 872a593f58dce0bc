/*
 * Supplies PreferenceCache objects, taken from CoreModule.provideAppConfigInteractor, to
 * dependency injection and refuses null.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.preference.PreferenceCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreInteractorFactory implements Factory<PreferenceCache> {
  /**
   * Held CoreModule; both get() and provideAppConfigInteractor() call into it.
   */
  private final CoreModule module;

  public CoreInteractorFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public PreferenceCache get() {
    return provideAppConfigInteractor();
  }

  public PreferenceCache provideAppConfigInteractor() {
    // Each call gets a new PreferenceCache from the module; a null return throws
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNull(module.provideAppConfigInteractor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferenceCache> create(CoreModule module) {
    return new CoreInteractorFactory(module);
  }
}
