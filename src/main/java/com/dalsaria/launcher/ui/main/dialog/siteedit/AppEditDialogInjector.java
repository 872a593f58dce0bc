/*
 * Dagger members injector that sets a RenameAppDialog's presenter field from a
 * RenameAppContract.Presenter provider; create is a static factory that builds the same injector
 * as the constructor.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AppEditDialogInjector implements MembersInjector<RenameAppDialog> {
    private final Provider<RenameAppContract.Presenter> presenter;

    public AppEditDialogInjector(Provider<RenameAppContract.Presenter> presenterProvider) {
        presenter = presenterProvider;
    }

    public static MembersInjector<RenameAppDialog> create(
            Provider<RenameAppContract.Presenter> presenterProvider) {
        return new AppEditDialogInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RenameAppDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked once per injection, so whether each dialog shares a presenter
            // depends on how that provider is bound.
            instance.presenter = presenter.get();
        }
    }
}
