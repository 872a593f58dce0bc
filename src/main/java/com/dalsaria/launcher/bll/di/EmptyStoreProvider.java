/*
 * Stateless Dagger factory for EmptyStore: each get calls InteractorModule.provideEmptyStore and
 * fails with a NullPointerException if that returns null, and create always returns the same
 * shared instance.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.EmptyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmptyStoreProvider implements Factory<EmptyStore> {
  @Override
  public EmptyStore get() {
    return provideEmptyStore();
  }

  public EmptyStore provideEmptyStore() {
    return Preconditions.checkNotNull(InteractorModule.provideEmptyStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final EmptyStoreProvider INSTANCE = new EmptyStoreProvider();

  public static Factory<EmptyStore> create() {
    return INSTANCE;
  }
}
