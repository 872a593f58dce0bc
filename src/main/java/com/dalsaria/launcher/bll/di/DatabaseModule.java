/*
 * Declares one singleton-scoped binding for each of thirteen DAO types. Each provider only calls
 * the DAO's no-argument constructor, so the bindings depend neither on one another nor on other
 * modules.
 */
package com.dalsaria.launcher.bll.di;

import com.dalsaria.launcher.dal.db.dao.AppInfoDao;
import com.dalsaria.launcher.dal.db.dao.BeautifulIconDao;
import com.dalsaria.launcher.dal.db.dao.FastUploadFileInfoDao;
import com.dalsaria.launcher.dal.db.dao.FolderInfoDao;
import com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao;
import com.dalsaria.launcher.dal.db.dao.RecommendAppDao;
import com.dalsaria.launcher.dal.db.dao.ScreensaverDao;
import com.dalsaria.launcher.dal.db.dao.ShortcutDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperCollectionDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperOperationDao;
import com.dalsaria.launcher.dal.db.dao.WallpaperTitleDao;
import com.dalsaria.launcher.dal.db.dao.WxTransmissionDao;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The providers are instance methods, so each DAO factory in this package holds a DatabaseModule
 * given to its create method.
 */
@Module
public class DatabaseModule {

    /**
     * With Singleton the component keeps one AppInfoDao per component; calling this method
     * directly still makes a new one each time.
     */
    @Provides
    @Singleton
    public AppInfoDao provideAppInfoDao() {
        // The fully qualified name is the same class as the imported AppInfoDao.
        return new com.dalsaria.launcher.dal.db.dao.AppInfoDao();
    }

    /**
     * Without the Singleton annotation, each injection point would receive its own
     * BeautifulIconDao.
     */
    @Provides
    @Singleton
    public BeautifulIconDao provideBeautifulIconDao() {
        return new com.dalsaria.launcher.dal.db.dao.BeautifulIconDao();
    }

    @Provides
    @Singleton
    public FastUploadFileInfoDao provideFastUploadFileInfoDao() {
        return new com.dalsaria.launcher.dal.db.dao.FastUploadFileInfoDao();
    }

    @Provides
    @Singleton
    public FolderInfoDao provideFolderInfoDao() {
        return new com.dalsaria.launcher.dal.db.dao.FolderInfoDao();
    }

    /**
     * GlobalPreferenceDao is a DAO binding, separate from the SharedPrefs binding in CoreModule.
     */
    @Provides
    @Singleton
    public GlobalPreferenceDao provideGlobalPreferenceDao() {
        return new com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao();
    }

    @Provides
    @Singleton
    public RecommendAppDao provideRecommendAppDao() {
        return new com.dalsaria.launcher.dal.db.dao.RecommendAppDao();
    }

    @Provides
    @Singleton
    public ScreensaverDao provideScreensaverDao() {
        return new com.dalsaria.launcher.dal.db.dao.ScreensaverDao();
    }

    @Provides
    @Singleton
    public ShortcutDao provideShortcutDao() {
        return new com.dalsaria.launcher.dal.db.dao.ShortcutDao();
    }

    /**
     * WallpaperDao and the three wallpaper DAOs after it are separate bindings, each with its own
     * single instance.
     */
    @Provides
    @Singleton
    public WallpaperDao provideWallpaperDao() {
        return new com.dalsaria.launcher.dal.db.dao.WallpaperDao();
    }

    @Provides
    @Singleton
    public WallpaperCollectionDao provideWallpaperCollectionDao() {
        return new com.dalsaria.launcher.dal.db.dao.WallpaperCollectionDao();
    }

    @Provides
    @Singleton
    public WallpaperOperationDao provideWallpaperOperationDao() {
        return new com.dalsaria.launcher.dal.db.dao.WallpaperOperationDao();
    }

    @Provides
    @Singleton
    public WallpaperTitleDao provideWallpaperTitleDao() {
        return new com.dalsaria.launcher.dal.db.dao.WallpaperTitleDao();
    }

    /**
     * Built the same way as the others: a no-argument constructor and nothing passed in.
     */
    @Provides
    @Singleton
    public WxTransmissionDao provideWxTransmissionDao() {
        return new com.dalsaria.launcher.dal.db.dao.WxTransmissionDao();
    }

}
