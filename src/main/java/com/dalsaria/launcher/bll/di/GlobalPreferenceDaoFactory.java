/*
 * Supplies GlobalPreferenceDao objects to dependency injection by calling the held DatabaseModule
 * and refusing a null result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalPreferenceDaoFactory implements Factory<GlobalPreferenceDao> {
  /**
   * Module passed to create(); a null one makes the first get() call throw NullPointerException.
   */
  private final DatabaseModule module;

  public GlobalPreferenceDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public GlobalPreferenceDao get() {
    return provideGlobalPreferenceDao();
  }

  public GlobalPreferenceDao provideGlobalPreferenceDao() {
    // Each get() call ends here, and the module builds a new GlobalPreferenceDao every time, so
    // this class gives no reuse on its own.
    return Preconditions.checkNotNull(module.provideGlobalPreferenceDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GlobalPreferenceDao> create(DatabaseModule module) {
    return new GlobalPreferenceDaoFactory(module);
  }
}
