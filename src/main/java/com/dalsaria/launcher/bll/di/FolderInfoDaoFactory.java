/*
 * Supplies FolderInfoDao objects to dependency injection from the held DatabaseModule and refuses
 * null.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.FolderInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FolderInfoDaoFactory implements Factory<FolderInfoDao> {
  /**
   * Set once from create(); get() and provideFolderInfoDao() both call into it.
   */
  private final DatabaseModule module;

  public FolderInfoDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public FolderInfoDao get() {
    return provideFolderInfoDao();
  }

  public FolderInfoDao provideFolderInfoDao() {
    // The module makes a new FolderInfoDao on every call and this factory caches nothing; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideFolderInfoDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FolderInfoDao> create(DatabaseModule module) {
    return new FolderInfoDaoFactory(module);
  }
}
