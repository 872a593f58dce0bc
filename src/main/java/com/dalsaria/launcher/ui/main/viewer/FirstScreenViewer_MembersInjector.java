/*
 * Fills a FirstScreenViewer's presenter and gson fields from two providers kept since
 * construction, and create is a static factory that builds the same injector. Each injectMembers
 * call asks both providers again, so whether the viewer gets a shared or a fresh instance depends
 * on how those providers are scoped.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstScreenViewer_MembersInjector implements MembersInjector<FirstScreenViewer> {
    private final Provider<MainScreenContract.Presenter> presenterProvider;

    private final Provider<Gson> gsonProvider;

    public FirstScreenViewer_MembersInjector(Provider<MainScreenContract.Presenter> presenterProvider,
                                             Provider<Gson> gsonProvider) {
        this.presenterProvider = presenterProvider;
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<FirstScreenViewer> create(Provider<MainScreenContract.Presenter> presenterProvider,
                                                           Provider<Gson> gsonProvider) {
        return new FirstScreenViewer_MembersInjector(presenterProvider, gsonProvider);
    }

    @Override
    public void injectMembers(FirstScreenViewer instance) {
        // A null target fails fast with a NullPointerException before either provider is
        // consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.gson = gsonProvider.get();
    }
}
