/*
 * Fills PasswordDialog's presenter field from a PasswordContract.Presenter provider kept since
 * construction; injectMembers simply delegates to injectDialog.
 */
package com.dalsaria.launcher.ui.set.lock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordDialog_MembersInjector implements MembersInjector<PasswordDialog> {
    private final Provider<PasswordContract.Presenter> presenterProvider;

    public PasswordDialog_MembersInjector(Provider<PasswordContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PasswordDialog> create(Provider<PasswordContract.Presenter> presenterProvider) {
        return new PasswordDialog_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PasswordDialog instance) {
        injectDialog(instance);
    }

    /**
     * Throws NullPointerException on a null dialog; otherwise it fetches a presenter from the
     * provider on each call and assigns it.
     */
    public void injectDialog(PasswordDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
