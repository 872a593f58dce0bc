/*
 * Supplies WallpaperDao objects to dependency injection from the held DatabaseModule and refuses
 * null.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.WallpaperDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallpaperDaoFactory implements Factory<WallpaperDao> {
  /**
   * Module passed to create(); every get() call goes through it.
   */
  private final DatabaseModule module;

  public WallpaperDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public WallpaperDao get() {
    return provideWallpaperDao();
  }

  public WallpaperDao provideWallpaperDao() {
    // Each call makes a new WallpaperDao through the module and nothing is kept here; a null
    // result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideWallpaperDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WallpaperDao> create(DatabaseModule module) {
    return new WallpaperDaoFactory(module);
  }
}
