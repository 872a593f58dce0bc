/*
 * Adapts AppModule.provideApplication to Dagger's Factory interface: each get() calls the module
 * again, and a null result throws NullPointerException. DaggerAppComponent wraps it in
 * DoubleCheck, so the result is reused.
 */
package com.dalsaria.launcher.inject.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<Application> {
  private final AppModule module;

  public ApplicationProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication();
  }

  public Application provideApplication() {
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule module) {
    return new ApplicationProvider(module);
  }
}
