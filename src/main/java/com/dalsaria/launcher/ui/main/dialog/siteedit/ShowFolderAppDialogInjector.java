/*
 * Dagger members injector that fills a ShowFolderAppDialog's presenter field with a
 * SiteEditContract.Presenter taken from the stored provider; create only wraps the constructor.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ShowFolderAppDialogInjector implements MembersInjector<ShowFolderAppDialog> {
    private final Provider<SiteEditContract.Presenter> presenter;

    public ShowFolderAppDialogInjector(Provider<SiteEditContract.Presenter> presenterProvider) {
        presenter = presenterProvider;
    }

    public static MembersInjector<ShowFolderAppDialog> create(
            Provider<SiteEditContract.Presenter> presenterProvider) {
        return new ShowFolderAppDialogInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ShowFolderAppDialog instance) {
        // A null dialog fails fast with a NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenter.get();
        }
    }
}
