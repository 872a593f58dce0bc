/*
 * Supplies the KeyValueStore binding from the static InteractorModule provider, which returns a
 * GlobalInteractorImpl.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KeyValueStoreFactory implements Factory<KeyValueStore> {
  /**
   * The class has no state, so create() always hands out this one instance.
   */
  private static final KeyValueStoreFactory INSTANCE = new KeyValueStoreFactory();

  @Override
  public KeyValueStore get() {
    return provideKeyValueStore();
  }

  public KeyValueStore provideKeyValueStore() {
    // Throws NullPointerException with the message below if the provider returns null; each call
    // otherwise gives a new object.
    return Preconditions.checkNotNull(InteractorModule.provideKeyValueStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyValueStore> create() {
    return INSTANCE;
  }
}
