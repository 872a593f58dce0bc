/*
 * Dagger members injector for DeleteSureDialog. The constructor or create keeps a Provider of
 * EditAppFolderContract.Presenter. injectMembers forwards to injectDialog, which throws on a null
 * dialog and sets its presenter field from one provider get() call.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteSureDialog_MembersInjector implements MembersInjector<DeleteSureDialog> {
  private final Provider<EditAppFolderContract.Presenter> presenterProvider;

  public DeleteSureDialog_MembersInjector(
      Provider<EditAppFolderContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DeleteSureDialog instance) {
    injectDialog(instance);
  }

  public static MembersInjector<DeleteSureDialog> create(
      Provider<EditAppFolderContract.Presenter> presenterProvider) {
    return new DeleteSureDialog_MembersInjector(presenterProvider);
  }

  public void injectDialog(DeleteSureDialog dialog) {
    if (dialog == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() runs on every injection, so the binding's scope decides whether the instance is
    // shared.
    dialog.presenter = presenterProvider.get();
  }
}
