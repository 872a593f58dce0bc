/*
 * Serves WallpaperCacheInteractor through Dagger's Factory interface by delegating to
 * InteractorModule, whose method returns a new WallpaperInteractorImpl rather than the Impl2 class
 * used for WallpaperInteractor.
 */
package com.dalsaria.launcher.inject.provider;

import static dagger.internal.Preconditions.checkNotNull;

import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperCacheInteractor;

import dagger.internal.Factory;

public final class ProvideWallpaperCacheInteractorFactory implements Factory<WallpaperCacheInteractor> {
  private final InteractorModule module;

  public ProvideWallpaperCacheInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override public WallpaperCacheInteractor get() {
    return provideWallpaperCacheInteractor();
  }

  public WallpaperCacheInteractor provideWallpaperCacheInteractor() {
    // A null from the module is rejected here with a NullPointerException, as the binding carries
    // no @Nullable.
    return checkNotNull(module.provideWallpaperCacheInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WallpaperCacheInteractor> create(InteractorModule module) {
    return new ProvideWallpaperCacheInteractorFactory(module);
  }
}
