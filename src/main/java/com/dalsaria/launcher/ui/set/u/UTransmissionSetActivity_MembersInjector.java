/*
 * Implements dagger's MembersInjector to fill the activity's presenter field from a Provider;
 * create is only a static factory for the constructor.
 */
package com.dalsaria.launcher.ui.set.u;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UTransmissionSetActivity_MembersInjector implements MembersInjector<UTransmissionSetActivity> {
    private final Provider<UTransmissionSetContract.Presenter> activityPresenterProvider;

    public UTransmissionSetActivity_MembersInjector(Provider<UTransmissionSetContract.Presenter> activityPresenterProvider) {
        this.activityPresenterProvider = activityPresenterProvider;
    }

    public static MembersInjector<UTransmissionSetActivity> create(
            Provider<UTransmissionSetContract.Presenter> activityPresenterProvider) {
        return new UTransmissionSetActivity_MembersInjector(activityPresenterProvider);
    }

    @Override
    public void injectMembers(UTransmissionSetActivity instance) {
        // A null target is rejected before any field is touched; otherwise provider.get() is
        // called once for each injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = activityPresenterProvider.get();
    }
}
