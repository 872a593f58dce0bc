/*
 * Hand-written stand-in for the Dagger-generated factory of SelectAppPresenter: builds it for the
 * viewer from the provider, then runs the members injector on it.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectAppPresenter_Factory implements Factory<SelectAppPresenter> {
  private final MembersInjector<SelectAppPresenter> membersInjector;

  private final Provider<BaseViewer> viewProvider;

  public SelectAppPresenter_Factory(
      MembersInjector<SelectAppPresenter> membersInjector, Provider<BaseViewer> viewProvider) {
    this.membersInjector = membersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public SelectAppPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new SelectAppPresenter(viewProvider.get()));
  }

  public static Factory<SelectAppPresenter> create(
      MembersInjector<SelectAppPresenter> membersInjector, Provider<BaseViewer> viewProvider) {
    return new SelectAppPresenter_Factory(membersInjector, viewProvider);
  }
}
