/*
 * Sets the three store fields of a TimePresenter from providers captured at construction, and
 * create builds the same injector statically. The fields are assigned directly, so they must stay
 * non-private and in this package. Each injectMembers call fetches a value from every provider, in
 * the order time store, settings store, hour store.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.LongValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimePresenter_MembersInjector implements MembersInjector<TimePresenter> {
    private final Provider<LongValueStore> timeInteractorProvider;

    private final Provider<SettingsStore> settingsInteractorProvider;

    private final Provider<KeyValueStore> hourInteractorProvider;

    public TimePresenter_MembersInjector(Provider<LongValueStore> timeInteractorProvider,
                                         Provider<SettingsStore> settingsInteractorProvider,
                                         Provider<KeyValueStore> hourInteractorProvider) {
        this.timeInteractorProvider = timeInteractorProvider;
        this.settingsInteractorProvider = settingsInteractorProvider;
        this.hourInteractorProvider = hourInteractorProvider;
    }

    public static MembersInjector<TimePresenter> create(Provider<LongValueStore> timeInteractorProvider,
                                                        Provider<SettingsStore> settingsInteractorProvider,
                                                        Provider<KeyValueStore> hourInteractorProvider) {
        return new TimePresenter_MembersInjector(timeInteractorProvider, settingsInteractorProvider, hourInteractorProvider);
    }

    @Override
    public void injectMembers(TimePresenter instance) {
        // A null target throws NullPointerException before any provider is asked, so a failed call
        // consults no provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.timeInteractor = timeInteractorProvider.get();
        instance.settingsInteractor = settingsInteractorProvider.get();
        instance.hourInteractor = hourInteractorProvider.get();
    }
}
