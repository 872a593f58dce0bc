/*
 * Fills PasswordPresenter's interactor field from a SettingsStore provider. create and the
 * constructor only capture the provider; each injection asks it for a value.
 */
package com.dalsaria.launcher.ui.set.lock;

import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordPresenter_MembersInjector implements MembersInjector<PasswordPresenter> {
    private final Provider<SettingsStore> interactorProvider;

    public PasswordPresenter_MembersInjector(Provider<SettingsStore> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static MembersInjector<PasswordPresenter> create(Provider<SettingsStore> interactorProvider) {
        return new PasswordPresenter_MembersInjector(interactorProvider);
    }

    @Override
    public void injectMembers(PasswordPresenter instance) {
        injectPresenter(instance);
    }

    /**
     * A null instance throws NullPointerException. Otherwise interactor is replaced with whatever
     * the provider returns at that moment, so injecting twice calls the provider twice.
     */
    public void injectPresenter(PasswordPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.interactor = interactorProvider.get();
        }
    }
}
