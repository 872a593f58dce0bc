/*
 * Sets the dialog's presenter field from a Provider each time injection is requested; create
 * builds the injector, and a null instance throws NullPointerException before anything is
 * assigned.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditAppDialog_MembersInjector implements MembersInjector<EditAppDialog> {
  private final Provider<EditAppContract.Presenter> presenterProvider;

  public EditAppDialog_MembersInjector(
      Provider<EditAppContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditAppDialog> create(Provider<EditAppContract.Presenter> presenterProvider) {
    return new EditAppDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditAppDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Provider.get() is called on every injection, so whether dialogs share a presenter depends on
    // the Provider.
    instance.presenter = presenterProvider.get();
  }
}
