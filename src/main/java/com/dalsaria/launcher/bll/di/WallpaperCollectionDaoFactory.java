/*
 * Supplies WallpaperCollectionDao objects to dependency injection by calling the held
 * DatabaseModule and refusing a null result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.WallpaperCollectionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallpaperCollectionDaoFactory implements Factory<WallpaperCollectionDao> {
  /**
   * Set once from create(); a null module makes the first get() call throw NullPointerException.
   */
  private final DatabaseModule module;

  public WallpaperCollectionDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public WallpaperCollectionDao get() {
    return provideWallpaperCollectionDao();
  }

  public WallpaperCollectionDao provideWallpaperCollectionDao() {
    // Every get() call ends here, and the module makes a new WallpaperCollectionDao each time, so
    // this factory caches nothing; a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideWallpaperCollectionDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WallpaperCollectionDao> create(DatabaseModule module) {
    return new WallpaperCollectionDaoFactory(module);
  }
}
