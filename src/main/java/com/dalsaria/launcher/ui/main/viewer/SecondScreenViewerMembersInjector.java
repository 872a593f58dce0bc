/*
 * Sets the presenter field of a SecondScreenViewer from a provider typed as
 * SecondScreenContract.SecondScreenActions. The provider is asked once per injectMembers call,
 * after a null check on the target.
 */
package com.dalsaria.launcher.ui.main.viewer;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SecondScreenViewerMembersInjector implements MembersInjector<SecondScreenViewer> {
  private final Provider<SecondScreenContract.SecondScreenActions> presenterProvider;

  public SecondScreenViewerMembersInjector(Provider<SecondScreenContract.SecondScreenActions> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SecondScreenViewer> create(Provider<SecondScreenContract.SecondScreenActions> presenterProvider) {
    return new SecondScreenViewerMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SecondScreenViewer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether viewers share one presenter depends on how the
    // binding is scoped.
    instance.presenter = presenterProvider.get();
  }
}
