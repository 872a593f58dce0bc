/*
 * Injects the dialog's presenter field by calling the provider's get on each injectMembers call,
 * and rejects a null dialog with a NullPointerException.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GivenAppDialogMembersInjector implements MembersInjector<GivenAppDialog> {

    private final Provider<GivenAppContract.GivenAppPresenter> presenterProvider;

    public GivenAppDialogMembersInjector(Provider<GivenAppContract.GivenAppPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GivenAppDialog> create(Provider<GivenAppContract.GivenAppPresenter> presenterProvider) {
        return new GivenAppDialogMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(GivenAppDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The field is assigned directly, so it must stay non-private in the dialog.
            instance.presenter = this.presenterProvider.get();
        }
    }
}
