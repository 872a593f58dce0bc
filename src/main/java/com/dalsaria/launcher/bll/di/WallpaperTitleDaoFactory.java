/*
 * Supplies WallpaperTitleDao objects to dependency injection by calling the held DatabaseModule
 * and refusing null.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.WallpaperTitleDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallpaperTitleDaoFactory implements Factory<WallpaperTitleDao> {
  /**
   * Module passed to create(); both get() and provideWallpaperTitleDao() use it.
   */
  private final DatabaseModule module;

  public WallpaperTitleDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public WallpaperTitleDao get() {
    return provideWallpaperTitleDao();
  }

  public WallpaperTitleDao provideWallpaperTitleDao() {
    // Each call makes a new WallpaperTitleDao through the module; a null result throws
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNull(module.provideWallpaperTitleDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WallpaperTitleDao> create(DatabaseModule module) {
    return new WallpaperTitleDaoFactory(module);
  }
}
