/*
 * Fills the three @Inject fields of PreviewPresenter from Dagger providers, calling get() once on
 * each provider per injection. The constructor and create only store the providers, and
 * injectMembers delegates to injectFields, which rejects a null instance with a
 * NullPointerException. Providers are matched by type: the setting provider fills
 * preferenceInteractor, the favorite provider fills favoriteInteractor and the wallpaper provider
 * fills wallpaperInteractor.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperCacheInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;

/**
 * A MembersInjector fills fields on an existing presenter and does not construct it.
 */
public final class PreviewPresenter_Factory implements dagger.MembersInjector<PreviewPresenter> {
    private final javax.inject.Provider<KeyValueStore> settingProvider;
    private final javax.inject.Provider<WallpaperCacheInteractor> favoriteProvider;
    private final javax.inject.Provider<WallpaperInteractor> wallpaperProvider;

    public PreviewPresenter_Factory(javax.inject.Provider<KeyValueStore> settingProvider, javax.inject.Provider<WallpaperCacheInteractor> favoriteProvider, javax.inject.Provider<WallpaperInteractor> wallpaperProvider) {
        this.settingProvider = settingProvider;
        this.favoriteProvider = favoriteProvider;
        this.wallpaperProvider = wallpaperProvider;
    }

    @Override
    public void injectMembers(PreviewPresenter instance) {
        injectFields(instance);
    }

    public static dagger.MembersInjector<PreviewPresenter> create(javax.inject.Provider<KeyValueStore> settingProvider, javax.inject.Provider<WallpaperCacheInteractor> favoriteProvider, javax.inject.Provider<WallpaperInteractor> wallpaperProvider) {
        return new PreviewPresenter_Factory(settingProvider, favoriteProvider, wallpaperProvider);
    }

    public void injectFields(PreviewPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.preferenceInteractor = settingProvider.get();
            instance.favoriteInteractor = favoriteProvider.get();
            instance.wallpaperInteractor = wallpaperProvider.get();
        }
    }
}
