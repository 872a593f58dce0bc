/*
 * Dagger members injector of NecessaryPresenter (written by hand, as the generated ones are):
 * sets its wallpaper and recommend-app interactors.
 */
package com.dalsaria.launcher.ui.necessary;

import com.dalsaria.launcher.bll.interactor.contract.local.RecommendAppInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NecessaryPresenterMembersInjector implements MembersInjector<NecessaryPresenter> {
    private final Provider<WallpaperInteractor> wallpaperInteractorProvider;

    private final Provider<RecommendAppInteractor> recommendAppInteractorProvider;

    public NecessaryPresenterMembersInjector(
            Provider<WallpaperInteractor> wallpaperInteractorProvider,
            Provider<RecommendAppInteractor> recommendAppInteractorProvider) {
        this.wallpaperInteractorProvider = wallpaperInteractorProvider;
        this.recommendAppInteractorProvider = recommendAppInteractorProvider;
    }

    public static MembersInjector<NecessaryPresenter> create(
            Provider<WallpaperInteractor> wallpaperInteractorProvider,
            Provider<RecommendAppInteractor> recommendAppInteractorProvider) {
        return new NecessaryPresenterMembersInjector(wallpaperInteractorProvider, recommendAppInteractorProvider);
    }

    @Override
    public void injectMembers(NecessaryPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.wallpaperInteractor = wallpaperInteractorProvider.get();
        instance.recommendAppInteractor = recommendAppInteractorProvider.get();
    }
}
