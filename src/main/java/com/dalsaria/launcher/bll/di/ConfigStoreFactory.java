/*
 * Supplies the ConfigStore binding from the static InteractorModule provider, which returns a
 * KeyValueInteractorImpl.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigStoreFactory implements Factory<ConfigStore> {
  /**
   * The class has no state, so every create() call returns this one instance.
   */
  private static final ConfigStoreFactory INSTANCE = new ConfigStoreFactory();

  @Override
  public ConfigStore get() {
    return provideConfigStore();
  }

  public ConfigStore provideConfigStore() {
    // Throws NullPointerException with the message below if the provider returns null, rather than
    // passing null on.
    return Preconditions.checkNotNull(InteractorModule.provideConfigStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigStore> create() {
    return INSTANCE;
  }
}
