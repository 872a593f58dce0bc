/*
 * Builds DirectAppPresenter for Dagger: get() constructs it with the BaseViewer from viewProvider
 * and then runs the members injector on it. Each get() call returns a new presenter, so any
 * sharing depends on whatever wraps this factory.
 */
package com.dalsaria.launcher.ui.set.direct;

import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DirectAppPresenter_Factory implements Factory<DirectAppPresenter> {
  private final MembersInjector<DirectAppPresenter> membersInjector;

  private final Provider<BaseViewer> viewProvider;

  public DirectAppPresenter_Factory(
      MembersInjector<DirectAppPresenter> membersInjector, Provider<BaseViewer> viewProvider) {
    this.membersInjector = membersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public DirectAppPresenter get() {
    // The constructor runs first, so its own component injection happens before the members
    // injector sets fields.
    return MembersInjectors.injectMembers(
        membersInjector, new DirectAppPresenter(viewProvider.get()));
  }

  public static Factory<DirectAppPresenter> create(
      MembersInjector<DirectAppPresenter> membersInjector, Provider<BaseViewer> viewProvider) {
    return new DirectAppPresenter_Factory(membersInjector, viewProvider);
  }
}
