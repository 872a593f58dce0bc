/*
 * Dagger factory that supplies BeautifulIconStore by calling the static
 * InteractorModule.provideBeautifulIconStore on every get, turning a null result into a
 * NullPointerException, while create hands out one shared stateless instance.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.BeautifulIconStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeautifulIconStoreProvider implements Factory<BeautifulIconStore> {
  @Override
  public BeautifulIconStore get() {
    return provideBeautifulIconStore();
  }

  public BeautifulIconStore provideBeautifulIconStore() {
    return Preconditions.checkNotNull(InteractorModule.provideBeautifulIconStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final BeautifulIconStoreProvider INSTANCE = new BeautifulIconStoreProvider();

  public static Factory<BeautifulIconStore> create() {
    return INSTANCE;
  }
}
