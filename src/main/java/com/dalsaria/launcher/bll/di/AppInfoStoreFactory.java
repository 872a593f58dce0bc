/*
 * Supplies AppInfoStore objects to dependency injection from a static InteractorModule method, so
 * no module object is held.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppInfoStoreFactory implements Factory<AppInfoStore> {
  /**
   * The class has no state, so one shared instance serves every create() call.
   */
  private static final AppInfoStoreFactory INSTANCE = new AppInfoStoreFactory();

  @Override
  public AppInfoStore get() {
    return provideAppInfoStore();
  }

  public AppInfoStore provideAppInfoStore() {
    // The provider builds a new AppInfoInteractorImpl on each call; a null return throws
    // NullPointerException.
    return Preconditions.checkNotNull(InteractorModule.provideAppInfoStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppInfoStore> create() {
    return INSTANCE;
  }
}
