/*
 * Assigns a FitStatusBarView's presenter field from one TimeContract.Presenter provider, fetching
 * from it on every injectMembers call; create is an equivalent static factory.
 */
package com.dalsaria.launcher.ui.main.viewer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FitStatusBarView_MembersInjector implements MembersInjector<FitStatusBarView> {
    private final Provider<TimeContract.Presenter> presenterProvider;

    public FitStatusBarView_MembersInjector(Provider<TimeContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FitStatusBarView> create(Provider<TimeContract.Presenter> presenterProvider) {
        return new FitStatusBarView_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FitStatusBarView instance) {
        // Null targets are rejected before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
