/*
 * Sets AutoCleanActivity's injected presenter field from a Provider, asking the provider again on
 * every injectMembers call.
 */
package com.dalsaria.launcher.ui.autoclean;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoCleanActivityMembersInjector implements MembersInjector<AutoCleanActivity> {
  private final Provider<AutoCleanContract.Presenter> presenterProvider;

  public AutoCleanActivityMembersInjector(Provider<AutoCleanContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AutoCleanActivity> create(Provider<AutoCleanContract.Presenter> presenterProvider) {
    return new AutoCleanActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AutoCleanActivity instance) {
    // Rejects a null target with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
