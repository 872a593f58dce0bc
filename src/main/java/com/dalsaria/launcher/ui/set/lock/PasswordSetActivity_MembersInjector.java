/*
 * Fills PasswordSetActivity's presenter field from a provider of
 * AppSettingsContract.AppSettingsPresenter. The activity reads presenter in onCreate right after
 * its inject call, so the field must be filled by then; injectMembers delegates to injectActivity.
 */
package com.dalsaria.launcher.ui.set.lock;

import com.dalsaria.launcher.ui.set.AppSettingsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordSetActivity_MembersInjector implements MembersInjector<PasswordSetActivity> {
    private final Provider<AppSettingsContract.AppSettingsPresenter> presenterProvider;

    public PasswordSetActivity_MembersInjector(Provider<AppSettingsContract.AppSettingsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PasswordSetActivity> create(Provider<AppSettingsContract.AppSettingsPresenter> presenterProvider) {
        return new PasswordSetActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PasswordSetActivity instance) {
        injectActivity(instance);
    }

    /**
     * A null instance throws NullPointerException before the provider is touched; otherwise the
     * provider's value is assigned as is.
     */
    public void injectActivity(PasswordSetActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
