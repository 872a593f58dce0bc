/*
 * Supplies FastUploadFileInfoDao objects to dependency injection from the held DatabaseModule and
 * refuses a null result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.FastUploadFileInfoDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FastUploadFileInfoDaoFactory implements Factory<FastUploadFileInfoDao> {
  /**
   * Set once through create(); a null module makes the first get() call throw
   * NullPointerException.
   */
  private final DatabaseModule module;

  public FastUploadFileInfoDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public FastUploadFileInfoDao get() {
    return provideFastUploadFileInfoDao();
  }

  public FastUploadFileInfoDao provideFastUploadFileInfoDao() {
    // The module makes a new FastUploadFileInfoDao on every call and nothing is cached here; a
    // null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideFastUploadFileInfoDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FastUploadFileInfoDao> create(DatabaseModule module) {
    return new FastUploadFileInfoDaoFactory(module);
  }
}
