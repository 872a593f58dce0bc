/*
 * Dagger members injector for EditAppFolderDialog. A Provider of EditAppFolderContract.Presenter
 * is kept from the constructor or create. injectMembers calls injectDialog, which throws on a null
 * dialog and assigns a single provider result to the presenter field.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditAppFolderDialog_MembersInjector
    implements MembersInjector<EditAppFolderDialog> {
  private final Provider<EditAppFolderContract.Presenter> presenterProvider;

  public EditAppFolderDialog_MembersInjector(
      Provider<EditAppFolderContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EditAppFolderDialog instance) {
    injectDialog(instance);
  }

  public static MembersInjector<EditAppFolderDialog> create(
      Provider<EditAppFolderContract.Presenter> presenterProvider) {
    return new EditAppFolderDialog_MembersInjector(presenterProvider);
  }

  public void injectDialog(EditAppFolderDialog dialog) {
    if (dialog == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Called once per injection. Whether a new presenter comes back is decided by the provider's
    // binding.
    dialog.presenter = presenterProvider.get();
  }
}
