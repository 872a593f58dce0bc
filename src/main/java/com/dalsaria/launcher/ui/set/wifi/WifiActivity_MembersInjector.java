/*
 * Hand-written stand-in for the Dagger-generated injector of WifiActivity: it sets the presenter
 * field from the provider on every injection.
 */
package com.dalsaria.launcher.ui.set.wifi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiActivity_MembersInjector implements MembersInjector<WifiActivity> {
  private final Provider<WifiContract.Presenter> presenterProvider;

  public WifiActivity_MembersInjector(Provider<WifiContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WifiActivity> create(Provider<WifiContract.Presenter> presenterProvider) {
    return new WifiActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WifiActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
