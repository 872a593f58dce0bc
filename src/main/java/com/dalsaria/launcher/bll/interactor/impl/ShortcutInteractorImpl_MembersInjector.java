package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.db.dao.ShortcutDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShortcutInteractorImpl_MembersInjector implements MembersInjector<ShortcutInteractorImpl> {
  private final Provider<ShortcutDao> shortcutDaoProvider;

  public ShortcutInteractorImpl_MembersInjector(Provider<ShortcutDao> shortcutDaoProvider) {
    this.shortcutDaoProvider = shortcutDaoProvider;
  }

  public static MembersInjector<ShortcutInteractorImpl> create(
      Provider<ShortcutDao> shortcutDaoProvider) {
    return new ShortcutInteractorImpl_MembersInjector(shortcutDaoProvider);
  }

  @Override
  public void injectMembers(ShortcutInteractorImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.shortcutDao = shortcutDaoProvider.get();
  }
}
