/*
 * Binds each interactor contract to a concrete implementation for Dagger. Every @Provides method
 * builds a fresh object with a no-argument constructor, and none is scoped, so each injection
 * request gets its own instance. The per-type factory classes in this package keep a module
 * reference and call these methods from their get().
 */
package com.dalsaria.launcher.inject.provider;

import com.dalsaria.launcher.bll.interactor.contract.RecommendAppStore;
import com.dalsaria.launcher.bll.interactor.contract.local.BeautifulIconInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.FolderInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.MarkerInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.RecommendAppInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.ShortcutInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperCacheInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.bll.interactor.impl.RecommendAppInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.BeautifulIconInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.FolderInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.MarkerInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.ScreensaverInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.ShortcutInteractorImpl;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperInteractorImpl2;
import com.dalsaria.launcher.bll.interactor.impl.home.WallpaperInteractorImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Holds no state, so one module instance can back all the factories that wrap it.
 */
@Module
public class InteractorModule {

    @Provides
    RecommendAppStore provideRecommendAppStore() {
        return new RecommendAppInteractorImpl();
    }

    @Provides
    ShortcutInteractor provideShortcutInteractor() {
        return new ShortcutInteractorImpl();
    }

    @Provides
    BeautifulIconInteractor provideBeautifulIconInteractor() {
        return new BeautifulIconInteractorImpl();
    }

    @Provides
    MarkerInteractor provideMarkerInteractor() {
        return new MarkerInteractorImpl();
    }

    @Provides
    FolderInteractor provideFolderInteractor() {
        return  new FolderInteractorImpl();
    }

    /**
     * WallpaperInteractor is served by WallpaperInteractorImpl2, while the cache contract below
     * gets WallpaperInteractorImpl; swapping these changes which class each consumer receives.
     */
    @Provides
    WallpaperInteractor provideWallpaperInteractor() {
        return  new WallpaperInteractorImpl2();
    }

    @Provides
    WallpaperCacheInteractor provideWallpaperCacheInteractor() {
        return  new WallpaperInteractorImpl();
    }

    @Provides
    ScreensaverInteractor provideScreensaverInteractor() {
        return  new ScreensaverInteractorImpl();
    }

    /**
     * Two classes named RecommendAppInteractorImpl exist: the imported one from impl backs
     * RecommendAppStore above, so this one from impl.home is written fully qualified to avoid the
     * name clash.
     */
    @Provides
    RecommendAppInteractor provideRecommendAppInteractor() {
        return  new com.dalsaria.launcher.bll.interactor.impl.home.RecommendAppInteractorImpl();
    }
}
