/*
 * Sets the presenter field of a SiteEditDialog from a single provider. A null dialog throws a
 * NullPointerException and the provider is not called. Each injection calls get() once, so the
 * provider's scoping decides whether dialogs share a presenter.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SiteEditDialog_MembersInjector implements MembersInjector<SiteEditDialog> {
    private final Provider<SiteEditContract.Presenter> presenterProvider;

    public SiteEditDialog_MembersInjector(Provider<SiteEditContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SiteEditDialog> create(Provider<SiteEditContract.Presenter> presenterProvider) {
        return new SiteEditDialog_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SiteEditDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
