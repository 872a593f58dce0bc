package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.preference.PreferenceCache;
import com.dalsaria.library.utils.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeyValueInteractorImpl_MembersInjector implements MembersInjector<KeyValueInteractorImpl> {
  private final Provider<PreferenceCache> preferenceCacheProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  public KeyValueInteractorImpl_MembersInjector(
      Provider<PreferenceCache> preferenceCacheProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    this.preferenceCacheProvider = preferenceCacheProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static MembersInjector<KeyValueInteractorImpl> create(
      Provider<PreferenceCache> preferenceCacheProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new KeyValueInteractorImpl_MembersInjector(preferenceCacheProvider, sharedPrefsProvider);
  }

  @Override
  public void injectMembers(KeyValueInteractorImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferenceCache = preferenceCacheProvider.get();
    instance.sharedPrefs = sharedPrefsProvider.get();
  }
}
