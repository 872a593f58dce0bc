/*
 * Provides WallpaperInteractor to Dagger via the Factory interface; each get() calls the module,
 * which constructs WallpaperInteractorImpl2, so two requests receive two distinct objects.
 */
package com.dalsaria.launcher.inject.provider;

import static dagger.internal.Preconditions.checkNotNull;

import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;

import dagger.internal.Factory;

public final class ProvideWallpaperInteractorFactory implements Factory<WallpaperInteractor> {
  private final InteractorModule module;

  public ProvideWallpaperInteractorFactory(InteractorModule module) {
    this.module = module;
  }

  @Override public WallpaperInteractor get() {
    return provideWallpaperInteractor();
  }

  public WallpaperInteractor provideWallpaperInteractor() {
    // checkNotNull returns its argument unchanged when non-null and otherwise throws
    // NullPointerException with the message.
    return checkNotNull(module.provideWallpaperInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WallpaperInteractor> create(InteractorModule module) {
    return new ProvideWallpaperInteractorFactory(module);
  }
}
