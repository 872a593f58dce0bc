/*
 * Fills the presenter's settings store field from a provider; create is a static factory for the
 * same constructor. A null presenter is rejected with a NullPointerException before the provider
 * is asked.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GivenAppPresenterMembersInjector implements MembersInjector<GivenAppPresenterImpl> {
    private final Provider<SettingsStore> interactorProvider;

    public GivenAppPresenterMembersInjector(Provider<SettingsStore> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    public static MembersInjector<GivenAppPresenterImpl> create(Provider<SettingsStore> interactorProvider) {
        return new GivenAppPresenterMembersInjector(interactorProvider);
    }

    @Override
    public void injectMembers(GivenAppPresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct field write, so interactor must stay non-private in the presenter.
        instance.interactor = this.interactorProvider.get();
    }
}
