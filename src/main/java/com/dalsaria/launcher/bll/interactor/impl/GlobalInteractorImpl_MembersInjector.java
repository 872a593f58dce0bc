/*
 * Sets the three @Inject fields of GlobalInteractorImpl from Dagger providers, making one get call
 * per field on each injection.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.bll.interactor.preference.PreferenceCache;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.library.utils.SharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GlobalInteractorImpl_MembersInjector implements MembersInjector<GlobalInteractorImpl> {
    /**
     * Each provider is kept for the injector's lifetime and queried again every time injectMembers
     * runs.
     */
    private final Provider<PreferenceCache> preferenceInteractorProvider;

    private final Provider<GlobalPreferenceDao> globalDaoProvider;

    private final Provider<SharedPrefs> sharedPreferencesHelperProvider;

    public GlobalInteractorImpl_MembersInjector(
            Provider<PreferenceCache> preferenceInteractorProvider,
            Provider<GlobalPreferenceDao> globalDaoProvider,
            Provider<SharedPrefs> sharedPreferencesHelperProvider) {
        this.preferenceInteractorProvider = preferenceInteractorProvider;
        this.globalDaoProvider = globalDaoProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    /**
     * Static factory that forwards the three providers to the constructor in the same order.
     */
    public static MembersInjector<GlobalInteractorImpl> create(
            Provider<PreferenceCache> preferenceInteractorProvider,
            Provider<GlobalPreferenceDao> globalDaoProvider,
            Provider<SharedPrefs> sharedPreferencesHelperProvider) {
        return new GlobalInteractorImpl_MembersInjector(
                preferenceInteractorProvider, globalDaoProvider, sharedPreferencesHelperProvider);
    }

    /**
     * Rejects a null target with NullPointerException before touching any provider, then assigns
     * the fields in declaration order. GlobalInteractorImpl's methods need all three to be set.
     */
    @Override
    public void injectMembers(GlobalInteractorImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.preferenceInteractor = preferenceInteractorProvider.get();
        instance.globalDao = globalDaoProvider.get();
        instance.sharedPreferencesHelper = sharedPreferencesHelperProvider.get();
    }
}
