/*
 * Dagger members injector that fills the package-visible globalPreferenceDao field of
 * PreferenceCache, calling the provider's get on every injectMembers call.
 */
package com.dalsaria.launcher.bll.interactor.preference;

import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferenceCacheMembersInjector implements MembersInjector<PreferenceCache> {
  private final Provider<GlobalPreferenceDao> preferenceDaoProvider;

  public PreferenceCacheMembersInjector(Provider<GlobalPreferenceDao> preferenceDaoProvider) {
    this.preferenceDaoProvider = preferenceDaoProvider;
  }

  public static MembersInjector<PreferenceCache> create(
      Provider<GlobalPreferenceDao> preferenceDaoProvider) {
    return new PreferenceCacheMembersInjector(preferenceDaoProvider);
  }

  @Override
  public void injectMembers(PreferenceCache instance) {
    // A null target is rejected with an explicit NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.globalPreferenceDao= preferenceDaoProvider.get();
  }
}
