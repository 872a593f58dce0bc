/*
 * Supplies ShortcutDao objects to dependency injection by calling the held DatabaseModule and
 * refusing a null result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.ShortcutDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShortcutDaoFactory implements Factory<ShortcutDao> {
  /**
   * Set once through create(); both get() and provideShortcutDao() use it.
   */
  private final DatabaseModule module;

  public ShortcutDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public ShortcutDao get() {
    return provideShortcutDao();
  }

  public ShortcutDao provideShortcutDao() {
    // The module makes a new ShortcutDao on every call; a null result throws NullPointerException
    // instead of being injected.
    return Preconditions.checkNotNull(module.provideShortcutDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShortcutDao> create(DatabaseModule module) {
    return new ShortcutDaoFactory(module);
  }
}
