/*
 * Hand-written stand-in for the Dagger-generated injector of SelectAppDialog: sets its presenter
 * from the provider.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAppDialog_MembersInjector implements MembersInjector<SelectAppDialog> {
  private final Provider<SelectAppPresenter> presenterProvider;

  public SelectAppDialog_MembersInjector(Provider<SelectAppPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectAppDialog> create(Provider<SelectAppPresenter> presenterProvider) {
    return new SelectAppDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SelectAppDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
