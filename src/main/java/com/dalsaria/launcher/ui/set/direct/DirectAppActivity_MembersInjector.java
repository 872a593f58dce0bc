/*
 * Fills DirectAppActivity's presenter field from a Dagger Provider; it only sets the field and
 * does not create the activity.
 */
package com.dalsaria.launcher.ui.set.direct;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectAppActivity_MembersInjector implements MembersInjector<DirectAppActivity> {

  private final Provider<DirectAppPresenter>
      presenterProvider;

  public DirectAppActivity_MembersInjector(
      Provider<DirectAppPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DirectAppActivity> create(
      Provider<DirectAppPresenter> presenterProvider) {
    return new DirectAppActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DirectAppActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again for each injection, so the presenter's scope decides whether
    // activities share one instance.
    instance.presenter = presenterProvider.get();
  }

}
