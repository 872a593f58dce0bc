/*
 * Supplies ScreensaverDao objects to dependency injection by calling the held DatabaseModule and
 * refusing null.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.ScreensaverDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreensaverDaoFactory implements Factory<ScreensaverDao> {
  /**
   * Module passed to create(); every get() call goes through it.
   */
  private final DatabaseModule module;

  public ScreensaverDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public ScreensaverDao get() {
    return provideScreensaverDao();
  }

  public ScreensaverDao provideScreensaverDao() {
    // Each call makes a new ScreensaverDao through the module and nothing is cached here; a null
    // result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideScreensaverDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScreensaverDao> create(DatabaseModule module) {
    return new ScreensaverDaoFactory(module);
  }
}
