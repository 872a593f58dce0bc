/*
 * Sets CleanActivity's injected presenter field from a Provider, asking the provider again on
 * every injectMembers call.
 */
package com.dalsaria.launcher.ui.autoclean;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CleanActivityMembersInjector implements MembersInjector<CleanActivity> {
  private final Provider<CleanContract.Presenter> presenterProvider;

  public CleanActivityMembersInjector(Provider<CleanContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CleanActivity> create(Provider<CleanContract.Presenter> presenterProvider) {
    return new CleanActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CleanActivity instance) {
    // A null target throws NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
