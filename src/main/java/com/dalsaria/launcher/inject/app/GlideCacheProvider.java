package com.dalsaria.launcher.inject.app;

import com.dalsaria.launcher.util.glide.ImageDiskCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlideCacheProvider implements Factory<ImageDiskCache> {
  private final AppModule module;

  public GlideCacheProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public ImageDiskCache get() {
    return provideGlideCache();
  }

  public ImageDiskCache provideGlideCache() {
    return Preconditions.checkNotNull(
        module.provideGlideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageDiskCache> create(AppModule module) {
    return new GlideCacheProvider(module);
  }
}
