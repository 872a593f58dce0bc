/*
 * Fills the injected interactor fields of WallpaperPresenter from five providers, as a Dagger
 * MembersInjector. create or the constructor only captures the providers, and injectMembers
 * delegates to injectFields, which asks each provider for an instance at injection time. The
 * factory stores no instances itself, so each injection gets whatever each provider returns at
 * that moment. The presenter's fields are package-private, which lets this class in the same
 * package assign them directly.
 */
package com.dalsaria.launcher.ui.wallpaper.main;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperCacheInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WallpaperPresenterFactory implements MembersInjector<WallpaperPresenter> {
    private final Provider<WallpaperInteractor> titleInteractorProvider;
    private final Provider<WallpaperCacheInteractor> localInteractorProvider;
    private final Provider<KeyValueStore> settingsInteractorProvider;
    private final Provider<ConfigStore> wallpaperInteractorProvider;
    private final Provider<ScreensaverInteractor> remoteInteractorProvider;

    /**
     * Each provider is typed differently, so passing them in the wrong order fails to compile
     * rather than swapping fields.
     */
    @SuppressWarnings("WeakerAccess")
    public WallpaperPresenterFactory(
            Provider<WallpaperInteractor> titleInteractorProvider,
            Provider<WallpaperCacheInteractor> localInteractorProvider,
            Provider<KeyValueStore> settingsInteractorProvider,
            Provider<ConfigStore> wallpaperInteractorProvider,
            Provider<ScreensaverInteractor> remoteInteractorProvider) {
        this.titleInteractorProvider = titleInteractorProvider;
        this.localInteractorProvider = localInteractorProvider;
        this.settingsInteractorProvider = settingsInteractorProvider;
        this.wallpaperInteractorProvider = wallpaperInteractorProvider;
        this.remoteInteractorProvider = remoteInteractorProvider;
    }

    @Override
    public void injectMembers(WallpaperPresenter instance) {
        injectFields((WallpaperPresenter) instance);
    }

    /**
     * Static entry point that does the same as the constructor and returns the instance under the
     * MembersInjector interface.
     */
    public static MembersInjector<WallpaperPresenter> create(
            Provider<WallpaperInteractor> titleInteractorProvider,
            Provider<WallpaperCacheInteractor> localInteractorProvider,
            Provider<KeyValueStore> settingsInteractorProvider,
            Provider<ConfigStore> wallpaperInteractorProvider,
            Provider<ScreensaverInteractor> remoteInteractorProvider) {
        return new WallpaperPresenterFactory(
                titleInteractorProvider,
                localInteractorProvider,
                settingsInteractorProvider,
                wallpaperInteractorProvider,
                remoteInteractorProvider);
    }

    @SuppressWarnings("WeakerAccess")
    public void injectFields(WallpaperPresenter instance) {
        // Fails fast on a null target before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field gets exactly one get() call per injection, in this order.
        instance.titleInteractor = titleInteractorProvider.get();
        instance.localInteractor = localInteractorProvider.get();
        instance.settingsInteractor = settingsInteractorProvider.get();
        instance.wallpaperInteractor = wallpaperInteractorProvider.get();
        instance.remoteInteractor = remoteInteractorProvider.get();
    }
}
