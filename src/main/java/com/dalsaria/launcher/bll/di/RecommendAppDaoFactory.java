/*
 * Supplies RecommendAppDao objects to dependency injection by calling the held DatabaseModule and
 * refusing a null result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.RecommendAppDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendAppDaoFactory implements Factory<RecommendAppDao> {
  /**
   * Set once through create(); a null module makes the first get() call throw
   * NullPointerException.
   */
  private final DatabaseModule module;

  public RecommendAppDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public RecommendAppDao get() {
    return provideRecommendAppDao();
  }

  public RecommendAppDao provideRecommendAppDao() {
    // The module makes a new RecommendAppDao on every call and this class caches nothing; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNull(module.provideRecommendAppDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendAppDao> create(DatabaseModule module) {
    return new RecommendAppDaoFactory(module);
  }
}
