/*
 * Dagger members injector for EditAppFolderPresenter. The constructor or create stores a Provider
 * of FolderInteractor. injectMembers delegates to injectPresenter, which throws on a null
 * presenter and assigns one provider result to its interactor field. The presenter's constructor
 * relies on this through its own inject call.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import com.dalsaria.launcher.bll.interactor.contract.local.FolderInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditAppFolderPresenter_MembersInjector
    implements MembersInjector<EditAppFolderPresenter> {
  private final Provider<FolderInteractor> interactorProvider;

  public EditAppFolderPresenter_MembersInjector(Provider<FolderInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public void injectMembers(EditAppFolderPresenter instance) {
    injectPresenter(instance);
  }

  public static MembersInjector<EditAppFolderPresenter> create(
      Provider<FolderInteractor> interactorProvider) {
    return new EditAppFolderPresenter_MembersInjector(interactorProvider);
  }

  public void injectPresenter(EditAppFolderPresenter presenter) {
    if (presenter == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs once per injection, so the binding decides whether presenters share an
    // interactor.
    presenter.interactor = interactorProvider.get();
  }
}
