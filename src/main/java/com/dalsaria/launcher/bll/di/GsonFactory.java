/*
 * Supplies Gson objects from GsonModule.provideGson to dependency injection and refuses a null
 * result.
 */
package com.dalsaria.launcher.bll.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  /**
   * Held module; its provider is package-private, so this factory must stay in the same package.
   */
  private final GsonModule module;

  public GsonFactory(GsonModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  public Gson provideGson() {
    // Each call makes a new Gson; a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(GsonModule module) {
    return new GsonFactory(module);
  }
}
