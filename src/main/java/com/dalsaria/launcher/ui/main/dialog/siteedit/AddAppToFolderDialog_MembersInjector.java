/*
 * Puts a presenter taken from the given Provider into an AddAppToFolderDialog's presenter field.
 * create wraps a provider in a new injector, and injectMembers casts its untyped target before
 * handing it to injectDialog.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAppToFolderDialog_MembersInjector implements MembersInjector {
  private final Provider<SiteEditContract.Presenter> presenterProvider;

  public AddAppToFolderDialog_MembersInjector(Provider<SiteEditContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddAppToFolderDialog> create(Provider<SiteEditContract.Presenter> presenterProvider) {
    return new AddAppToFolderDialog_MembersInjector(presenterProvider);
  }

  public void injectDialog(AddAppToFolderDialog instance) {
      if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
      }
      // The provider is queried on every injection, so each dialog gets whatever get() returns at
      // that moment.
      instance.presenter = presenterProvider.get();
  }

    @Override
    public void injectMembers(Object target) {
        // A target that is not an AddAppToFolderDialog fails this cast with a ClassCastException
        // before any field is touched.
        this.injectDialog((AddAppToFolderDialog) target);
    }
}
