/*
 * Supplies the SharedPrefs binding from CoreModule.provideGeneralFileUtils to dependency injection
 * and refuses null.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.library.utils.SharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreUtilsFactory implements Factory<SharedPrefs> {
  /**
   * Held CoreModule; every get() call goes through it.
   */
  private final CoreModule module;

  public CoreUtilsFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public SharedPrefs get() {
    return provideGeneralFileUtils();
  }

  public SharedPrefs provideGeneralFileUtils() {
    // Each call reaches the module, which makes a new SharedPrefs named general_file; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideGeneralFileUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPrefs> create(CoreModule module) {
    return new CoreUtilsFactory(module);
  }
}
