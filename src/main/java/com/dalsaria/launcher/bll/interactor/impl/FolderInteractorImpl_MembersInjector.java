/*
 * Fills the two @Inject fields of FolderInteractorImpl from their Dagger providers whenever an
 * instance is injected.
 */
package com.dalsaria.launcher.bll.interactor.impl;

import com.dalsaria.launcher.dal.db.dao.FolderInfoDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FolderInteractorImpl_MembersInjector implements MembersInjector<FolderInteractorImpl> {
    private final Provider<FolderInfoDao> folderDaoProvider;

    private final Provider<ShortcutInteractorImpl> folderManagerProvider;

    public FolderInteractorImpl_MembersInjector(
            Provider<FolderInfoDao> folderDaoProvider, Provider<ShortcutInteractorImpl> folderManagerProvider) {
        this.folderDaoProvider = folderDaoProvider;
        this.folderManagerProvider = folderManagerProvider;
    }

    /**
     * Static factory that forwards both providers unchanged to the constructor.
     */
    public static MembersInjector<FolderInteractorImpl> create(
            Provider<FolderInfoDao> folderDaoProvider, Provider<ShortcutInteractorImpl> folderManagerProvider) {
        return new FolderInteractorImpl_MembersInjector(folderDaoProvider, folderManagerProvider);
    }

    /**
     * Each call asks every provider for a value with get, so instance sharing is decided by the
     * providers. A null target is rejected before any field is touched.
     */
    @Override
    public void injectMembers(FolderInteractorImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.folderDao = folderDaoProvider.get();
        instance.folderManager = folderManagerProvider.get();
    }
}
