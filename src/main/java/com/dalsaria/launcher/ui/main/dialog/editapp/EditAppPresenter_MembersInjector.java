/*
 * Fills EditAppPresenter's AppInfoStore field from a Provider each time injection is requested;
 * create builds the injector from that Provider. A null instance throws NullPointerException, and
 * every injection calls the Provider again.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditAppPresenter_MembersInjector implements MembersInjector<EditAppPresenter> {
  private final Provider<AppInfoStore> appInteractorProvider;

  public EditAppPresenter_MembersInjector(Provider<AppInfoStore> appInteractorProvider) {
    this.appInteractorProvider = appInteractorProvider;
  }

  public static MembersInjector<EditAppPresenter> create(
      Provider<AppInfoStore> appInteractorProvider) {
    return new EditAppPresenter_MembersInjector(appInteractorProvider);
  }

  @Override
  public void injectMembers(EditAppPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appInteractor = appInteractorProvider.get();
  }
}
