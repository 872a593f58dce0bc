/*
 * Dagger members injector for AboutActivity that sets its presenter field from a provider of
 * GlobalConfigPresenter.
 */
package com.dalsaria.launcher.ui.set;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivityInjector implements MembersInjector<AboutActivity> {
  private final Provider<GlobalConfigContract.GlobalConfigPresenter> presenterProvider;

  public AboutActivityInjector(Provider<GlobalConfigContract.GlobalConfigPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AboutActivity> create(Provider<GlobalConfigContract.GlobalConfigPresenter> presenterProvider) {
    return new AboutActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
      // A null target is rejected with NullPointerException before the provider is asked for a
      // value.
      if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Each injection calls get on the provider again; whether that yields a shared instance
      // depends on how the provider is scoped.
      instance.presenter = this.presenterProvider.get();
  }
}
