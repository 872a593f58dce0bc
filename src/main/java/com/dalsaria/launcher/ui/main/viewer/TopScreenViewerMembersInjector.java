/*
 * Sets a TopScreenViewer's presenter field from a provider of ClockContract.Presenter. get is
 * called once per injectMembers call, after a null target has been rejected.
 */
package com.dalsaria.launcher.ui.main.viewer;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TopScreenViewerMembersInjector implements MembersInjector<TopScreenViewer> {
  private final Provider<ClockContract.Presenter> presenterProvider;

  public TopScreenViewerMembersInjector(Provider<ClockContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TopScreenViewer> create(
          Provider<ClockContract.Presenter> presenterProvider) {
    return new TopScreenViewerMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TopScreenViewer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so the binding's scope decides whether viewers share
    // a presenter.
    instance.presenter = presenterProvider.get();
  }
}
