/*
 * Sets DirectAppPresenter's settingInteractor field from a KeyValueStore Provider; the factory
 * applies it after construction.
 */
package com.dalsaria.launcher.ui.set.direct;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectAppPresenter_MembersInjector implements MembersInjector<DirectAppPresenter> {

  private final Provider<KeyValueStore>
      interactorProvider;

  public DirectAppPresenter_MembersInjector(
      Provider<KeyValueStore> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<DirectAppPresenter> create(
      Provider<KeyValueStore> interactorProvider) {
    return new DirectAppPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(DirectAppPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces any earlier value, including one set by the constructor's component injection, with
    // a fresh provider result.
    instance.settingInteractor = interactorProvider.get();
  }

}
