/*
 * Supplies the LongValueStore binding from the static InteractorModule provider, which returns a
 * ServerTimeInteractorImpl.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LongValueStoreFactory implements Factory<LongValueStore> {
  /**
   * The class has no state, so create() always hands out this one instance.
   */
  private static final LongValueStoreFactory INSTANCE = new LongValueStoreFactory();

  @Override
  public LongValueStore get() {
    return provideLongValueStore();
  }

  public LongValueStore provideLongValueStore() {
    // A null provider result throws NullPointerException; otherwise each call builds a fresh
    // ServerTimeInteractorImpl.
    return Preconditions.checkNotNull(InteractorModule.provideLongValueStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LongValueStore> create() {
    return INSTANCE;
  }
}
