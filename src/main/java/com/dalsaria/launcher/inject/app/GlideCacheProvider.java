/*
 * Adapts AppModule.provideGlideCache to Dagger's Factory interface. Each get() makes the module
 * construct a new cache and throws NullPointerException if the result is null. DaggerAppComponent
 * wraps it in DoubleCheck so only one instance is built.
 */
package com.dalsaria.launcher.inject.app;

import com.dalsaria.launcher.util.glide.DalsariaDiskCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlideCacheProvider implements Factory<DalsariaDiskCache> {
  private final AppModule module;

  public GlideCacheProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public DalsariaDiskCache get() {
    return provideGlideCache();
  }

  public DalsariaDiskCache provideGlideCache() {
    return Preconditions.checkNotNull(
        module.provideGlideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DalsariaDiskCache> create(AppModule module) {
    return new GlideCacheProvider(module);
  }
}
