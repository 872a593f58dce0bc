/*
 * Dagger members injector for RenameAppPresenter: it stores a FolderInteractor provider and an
 * AppInfoStore provider, and on each injection sets the presenter's dbInteractor and appInteractor
 * from them. create is a static factory equal to the constructor. A null instance throws a
 * NullPointerException before either provider is queried.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import com.dalsaria.launcher.bll.interactor.contract.AppInfoStore;
import com.dalsaria.launcher.bll.interactor.contract.local.FolderInteractor;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SiteEditPresenterInjector implements MembersInjector<RenameAppPresenter> {
    private final Provider<FolderInteractor> shortcutInteractor;

    private final Provider<AppInfoStore> installedAppInteractor;

    public SiteEditPresenterInjector(
            Provider<FolderInteractor> shortcutInteractorProvider,
            Provider<AppInfoStore> installedAppInteractorProvider) {
        shortcutInteractor = shortcutInteractorProvider;
        installedAppInteractor = installedAppInteractorProvider;
    }

    public static MembersInjector<RenameAppPresenter> create(
            Provider<FolderInteractor> shortcutInteractorProvider,
            Provider<AppInfoStore> installedAppInteractorProvider) {
        return new SiteEditPresenterInjector(shortcutInteractorProvider, installedAppInteractorProvider);
    }

    @Override
    public void injectMembers(RenameAppPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each provider is asked once per injection, so whether presenters share these objects
            // depends on how the providers are bound.
            instance.dbInteractor = shortcutInteractor.get();
            instance.appInteractor = installedAppInteractor.get();
        }
    }
}
