/*
 * Supplies WallpaperOperationDao objects to dependency injection by calling the held
 * DatabaseModule and refusing a null result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.WallpaperOperationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallpaperOperationDaoFactory implements Factory<WallpaperOperationDao> {
  /**
   * Set once through create(); a null module makes the first get() call throw
   * NullPointerException.
   */
  private final DatabaseModule module;

  public WallpaperOperationDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public WallpaperOperationDao get() {
    return provideWallpaperOperationDao();
  }

  public WallpaperOperationDao provideWallpaperOperationDao() {
    // The module makes a new WallpaperOperationDao on every call and this class caches nothing; a
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideWallpaperOperationDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WallpaperOperationDao> create(DatabaseModule module) {
    return new WallpaperOperationDaoFactory(module);
  }
}
