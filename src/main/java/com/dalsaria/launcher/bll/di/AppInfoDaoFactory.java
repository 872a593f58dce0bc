/*
 * Supplies AppInfoDao objects to dependency injection by calling the held DatabaseModule and
 * refusing a null result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.AppInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppInfoDaoFactory implements Factory<AppInfoDao> {
  /**
   * Module passed in through create(); every get() call goes through it.
   */
  private final DatabaseModule module;

  public AppInfoDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public AppInfoDao get() {
    return provideAppInfoDao();
  }

  public AppInfoDao provideAppInfoDao() {
    // The module builds a new AppInfoDao on each call and this class caches nothing; a null return
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideAppInfoDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppInfoDao> create(DatabaseModule module) {
    return new AppInfoDaoFactory(module);
  }
}
