/*
 * Dagger factory for FastUploadStore that holds no state: get delegates on each call to
 * InteractorModule.provideFastUploadStore, checkNotNull turns a null result into a
 * NullPointerException, and create returns one shared instance.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.FastUploadStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FastUploadStoreProvider implements Factory<FastUploadStore> {
  @Override
  public FastUploadStore get() {
    return provideFastUploadStore();
  }

  public FastUploadStore provideFastUploadStore() {
    return Preconditions.checkNotNull(InteractorModule.provideFastUploadStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final FastUploadStoreProvider INSTANCE = new FastUploadStoreProvider();

  public static Factory<FastUploadStore> create() {
    return INSTANCE;
  }
}
