/*
 * Fills TvNecessaryActivity's injected presenter field from a Provider. create wraps a provider in
 * a new injector. injectMembers rejects a null activity with a NullPointerException before setting
 * anything.
 */
package com.dalsaria.launcher.ui.necessary;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TvNecessaryActivity_MembersInjector
    implements MembersInjector<TvNecessaryActivity> {
  private final Provider<NecessaryContract.NecessaryPresenter> presenterProvider;

  public TvNecessaryActivity_MembersInjector(Provider<NecessaryContract.NecessaryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TvNecessaryActivity> create(
      Provider<NecessaryContract.NecessaryPresenter> presenterProvider) {
    return new TvNecessaryActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TvNecessaryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether activities share one presenter depends on the
    // provider.
    instance.presenter = presenterProvider.get();

  }
}
