/*
 * Configures the RapidORM connection: which database file to open, how to wrap it, and which table
 * config serves each entity class. createHelper builds a DatabaseHelper on the application context
 * and wraps it for the ORM. resetDatabase switches DatabaseProcessor to a new file only when the
 * name differs from currentDbName, and opens it at once. registerTableConfigMapper fills the
 * class-to-config map the ORM looks tables up in, and contains queries the global key-value table,
 * treating any error as absent.
 */
package com.dalsaria.launcher.dal.db.database;

import android.support.annotation.NonNull;

import com.dalsaria.launcher.dal.config.AppHolder;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.AppInfo_RORM;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity;
import com.dalsaria.launcher.dal.db.pojo.BeautifulIconEntity_RORM;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo_RORM;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo_RORM;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference;
import com.dalsaria.launcher.dal.db.pojo.GlobalPreference_RORM;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.dal.db.pojo.Screensaver_RORM;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.db.pojo.Shortcut_RORM;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean_RORM;
import com.dalsaria.launcher.dal.db.pojo.WallpaperCollectionBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperCollectionBean_RORM;
import com.dalsaria.launcher.dal.db.pojo.WallpaperOperationBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperOperationBean_RORM;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean_RORM;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo;
import com.dalsaria.launcher.dal.db.pojo.WxTransmissionInfo_RORM;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel_RORM;
import com.wangjie.rapidorm.core.connection.DatabaseProcessor;
import com.wangjie.rapidorm.core.connection.RapidORMConnection;
import com.wangjie.rapidorm.core.delegate.openhelper.RapidORMDatabaseOpenHelperDelegate;
import com.wangjie.rapidorm.core.delegate.openhelper.RapidORMDefaultSQLiteOpenHelperDelegate;

import java.util.HashMap;

/**
 * @desc 管理数据库
 */
public class DatabaseManager extends RapidORMConnection {
    /**
     * Name last switched to by resetDatabase; null until the first switch. Compared with equals,
     * so repeating a name is a no-op.
     */
    private String currentDbName;

    /**
     * The ORM base class asks for a helper by name; each call builds a new DatabaseHelper.
     */
    @Override
    protected RapidORMDatabaseOpenHelperDelegate getRapidORMDatabaseOpenHelper(
            @NonNull String dbName) {
        return createHelper(dbName);
    }

    @Override
    public boolean resetDatabase(
            @NonNull String dbName) {
        // Same name: nothing is reset and false tells the caller no switch happened. Example:
        // resetDatabase("a") returns true and opens "a"; a second resetDatabase("a") returns
        // false.
        if (dbName.equals(currentDbName)) {
            return false;
        } else {
            currentDbName = dbName;
            // The helper is replaced before openDatabase, so the file opened is the newly named
            // one.
            DatabaseProcessor.getInstance().resetRapidORMDatabaseOpenHelper(createHelper(currentDbName));
            DatabaseProcessor.getInstance().openDatabase();
            return true;
        }
    }

    @Override
    public boolean resetDatabaseIfCrash() {
        // Passes the current name back in and returns true whatever resetDatabase reported.
        resetDatabase(currentDbName);
        return true;
    }

    //全局键值表中是否有该键
    public boolean contains(@NonNull String key) {
        // Any exception from the lookup yields false instead of propagating.
        try {
            return new com.dalsaria.launcher.dal.db.dao.GlobalPreferenceDao().findByKey(key) != null;
        } catch (Exception e) {
            return false;
        }
    }

    //将SQLiteOpenHelper包装成ORM使用的帮助类
    protected RapidORMDefaultSQLiteOpenHelperDelegate createHelper(
            @NonNull String dbName) {
        // Uses the two-argument constructor, so the schema version is DatabaseHelper.VERSION, and
        // the context comes from AppHolder's application.
        return new RapidORMDefaultSQLiteOpenHelperDelegate(new DatabaseHelper(AppHolder.getInstance().getApplication(), dbName));
    }

    /**
     * Keys are entity classes and values their table configs; registering a class twice would keep
     * only the last config, as with any HashMap.
     */
    @Override
    protected void registerTableConfigMapper(
            HashMap hashMap) {
        hashMap.put(Screensaver.class,
                new Screensaver_RORM());//屏保
        hashMap.put(GlobalPreference.class,
                new GlobalPreference_RORM());

        hashMap.put(Shortcut.class, new Shortcut_RORM());

        hashMap.put(WallpaperTitleBean.class, new WallpaperTitleBean_RORM());
        hashMap.put(WallpaperBean.class, new WallpaperBean_RORM());
        hashMap.put(WallpaperOperationBean.class, new WallpaperOperationBean_RORM());
        hashMap.put(WallpaperCollectionBean.class, new WallpaperCollectionBean_RORM());

        hashMap.put(AppInfo.class, new AppInfo_RORM());
        hashMap.put(FolderInfo.class, new FolderInfo_RORM());

        hashMap.put(FastUploadFileInfo.class, new FastUploadFileInfo_RORM());

        hashMap.put(WxTransmissionInfo.class, new WxTransmissionInfo_RORM());

        // Although RecommendAppModel sits in the http pojo package, it is registered in this same
        // database like the other entities.
        hashMap.put(RecommendAppModel.class,
                new RecommendAppModel_RORM());

        hashMap.put(BeautifulIconEntity.class,
                new BeautifulIconEntity_RORM());
    }
}
