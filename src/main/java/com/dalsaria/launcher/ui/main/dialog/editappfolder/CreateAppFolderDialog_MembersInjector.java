/*
 * Dagger members injector for CreateAppFolderDialog. The constructor or create stores a Provider
 * of EditAppFolderContract.Presenter. injectMembers delegates to injectDialog, which rejects a
 * null dialog and assigns one provider result to the dialog's presenter field.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAppFolderDialog_MembersInjector
    implements MembersInjector<CreateAppFolderDialog> {
  private final Provider<EditAppFolderContract.Presenter> presenterProvider;

  public CreateAppFolderDialog_MembersInjector(
      Provider<EditAppFolderContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CreateAppFolderDialog instance) {
    injectDialog(instance);
  }

  public static MembersInjector<CreateAppFolderDialog> create(
      Provider<EditAppFolderContract.Presenter> presenterProvider) {
    return new CreateAppFolderDialog_MembersInjector(presenterProvider);
  }

  public void injectDialog(CreateAppFolderDialog dialog) {
    if (dialog == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per injection. Whether dialogs share a presenter depends on the
    // provider's binding, not on this class.
    dialog.presenter = presenterProvider.get();
  }
}
