/*
 * Passes DatabaseModule.provideBeautifulIconDao through Dagger's Factory interface and refuses a
 * null result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.BeautifulIconDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeautifulIconDaoFactory implements Factory<BeautifulIconDao> {
  /**
   * Set once from create(); if it is null, the first get() call fails with NullPointerException.
   */
  private final DatabaseModule module;

  public BeautifulIconDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public BeautifulIconDao get() {
    return provideBeautifulIconDao();
  }

  public BeautifulIconDao provideBeautifulIconDao() {
    // Every get() call reaches this line, and the module builds a new BeautifulIconDao each time,
    // so this factory on its own reuses nothing.
    return Preconditions.checkNotNull(module.provideBeautifulIconDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeautifulIconDao> create(DatabaseModule module) {
    return new BeautifulIconDaoFactory(module);
  }
}
