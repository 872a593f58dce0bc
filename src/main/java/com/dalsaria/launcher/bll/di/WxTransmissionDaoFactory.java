/*
 * Supplies WxTransmissionDao objects to dependency injection by calling the held DatabaseModule
 * and refusing a null result.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.WxTransmissionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WxTransmissionDaoFactory implements Factory<WxTransmissionDao> {
  /**
   * Set once from create(); every get() call goes through it.
   */
  private final DatabaseModule module;

  public WxTransmissionDaoFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public WxTransmissionDao get() {
    return provideWxTransmissionDao();
  }

  public WxTransmissionDao provideWxTransmissionDao() {
    // The module makes a new WxTransmissionDao on every call and nothing is cached here; a null
    // result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.provideWxTransmissionDao(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WxTransmissionDao> create(DatabaseModule module) {
    return new WxTransmissionDaoFactory(module);
  }
}
