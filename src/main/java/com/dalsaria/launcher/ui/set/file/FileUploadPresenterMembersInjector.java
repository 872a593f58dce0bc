/*
 * Dagger member injector for FileUploadPresenter. It holds a Gson provider and a FastUploadStore
 * provider, and on each injectMembers call it assigns one value from each to the presenter's gson
 * and interactor fields. A null presenter throws NullPointerException before any field is touched.
 */
package com.dalsaria.launcher.ui.set.file;

import com.dalsaria.launcher.bll.interactor.contract.FastUploadStore;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

    public final class FileUploadPresenterMembersInjector implements MembersInjector<FileUploadPresenter> {
    private final Provider<Gson> gsonProvider;
    private final Provider<FastUploadStore> interactorProvider;

    public FileUploadPresenterMembersInjector(Provider<Gson> gsonProvider, Provider<FastUploadStore> interactorProvider) {
        this.gsonProvider = gsonProvider;
        this.interactorProvider = interactorProvider;
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<FileUploadPresenter> create(Provider<Gson> gsonProvider, Provider<FastUploadStore> interactorProvider) {
        return new FileUploadPresenterMembersInjector(gsonProvider, interactorProvider);
    }

    @Override
    public void injectMembers(FileUploadPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.gson = gsonProvider.get();
        instance.interactor = interactorProvider.get();
    }
}
